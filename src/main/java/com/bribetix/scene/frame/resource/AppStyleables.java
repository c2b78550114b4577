/*
 * Holds, for each custom view, an array of attribute resource ids and a matching set of int
 * constants that give the position of each attribute in that array. The constants are positions,
 * not ids. Each one must equal the index of its entry in the array whose name it starts with, so
 * reordering or inserting an id means renumbering every constant after it. Every member is static
 * final, so the class carries no state and needs no instance.
 */
package com.bribetix.scene.frame.resource;

/**
 * 项目中用到的attr
 */
public final class AppStyleables {
    /**
     * FloatingActionButton相关属性
     */
    public static final int[] FloatingActionButton = { //
            2130771981, // 0
            2130771982, // 1
            2130771983, // 2
            2130771984, // 3
            2130771985, // 4
            2130771986, // 5
            2130771987, // 6
    };
    /**
     * The FloatingActionButton indices run 0 to 6 with no gap, one per entry of the seven-element
     * array; index 0 maps to the first id, 2130771981, and index 6 to 2130771987.
     */
    public static final int FloatingActionButton_fab_colorPressed = 0;
    public static final int FloatingActionButton_fab_colorDisabled = 1;
    public static final int FloatingActionButton_fab_colorNormal = 2;
    public static final int FloatingActionButton_fab_icon = 3;
    public static final int FloatingActionButton_fab_size = 4;
    public static final int FloatingActionButton_fab_title = 5;
    public static final int FloatingActionButton_fab_stroke_visible = 6;

    /**
     * FloatingActionsMenu相关属性
     */
    public static final int[] FloatingActionsMenu = { //
            2130771989, // 0
            2130771990, // 1
            2130771991, // 2
            2130771992, // 3
            2130771993, // 4
            2130771994, // 5
            2130771995, // 6
            2130771996 // 7
    };
    /**
     * The FloatingActionsMenu array has eight ids in a run from 2130771989 to 2130771996, so these
     * indices go from 0 to 7; the id 2130771988 just before the run belongs to
     * AddFloatingActionButton instead.
     */
    public static final int FloatingActionsMenu_fab_addButtonColorPressed = 0;
    public static final int FloatingActionsMenu_fab_addButtonColorNormal = 1;
    public static final int FloatingActionsMenu_fab_addButtonSize = 2;
    public static final int FloatingActionsMenu_fab_addButtonPlusIconColor = 3;
    public static final int FloatingActionsMenu_fab_addButtonStrokeVisible = 4;
    public static final int FloatingActionsMenu_fab_labelStyle = 5;
    public static final int FloatingActionsMenu_fab_labelsPosition = 6;
    /**
     * Index 7 selects the last id, 2130771996; a new menu attribute would be appended to the array
     * and given index 8.
     */
    public static final int FloatingActionsMenu_fab_expandDirection = 7;

    /**
     * AddFloatingActionButton相关属性
     */
    public static final int[] AddFloatingActionButton = { //
            2130771988 // 0
    };
    /**
     * AddFloatingActionButton has a single-entry array, so its only valid index is 0.
     */
    public static final int AddFloatingActionButton_fab_plusIconColor = 0;

    /**
     * CardView相关属性
     */
    public static final int[] CardView = { //
            2130771997, // 0 设置CardView的背景颜色
            2130771998, // 1 设置CardView的圆角半径
            2130771999, // 2 设置CardView的Z轴值
            2130772000, // 3 设置CardView的Z轴的最大高度值
            2130772001, // 4
            2130772002, // 5
            2130772003, // 6
            2130772004, // 7
            2130772005, // 8
            2130772006, // 9
            2130772007 // 10
    };
    /**
     * The first four CardView positions carry the array's own notes on background color, corner
     * radius, elevation and maximum elevation, and these constants must keep that same order.
     */
    public static final int CardView_cardBackgroundColor = 0;
    public static final int CardView_cardCornerRadius = 1;
    public static final int CardView_cardElevation = 2;
    public static final int CardView_cardMaxElevation = 3;
    public static final int CardView_cardUseCompatPadding = 4;
    public static final int CardView_cardPreventCornerOverlap = 5;
    /**
     * The padding group spans positions 6 to 10: a single contentPadding at 6, then the left,
     * right, top and bottom sides at 7 to 10.
     */
    public static final int CardView_contentPadding = 6;
    public static final int CardView_contentPaddingLeft = 7;
    public static final int CardView_contentPaddingRight = 8;
    public static final int CardView_contentPaddingTop = 9;
    public static final int CardView_contentPaddingBottom = 10;

    /**
     * Titlebar相关属性
     */
    public static final int[] Titlebar = { //
            2130772008, // 0 标题
            2130772072, // 1 右边的按钮图标
    };
    /**
     * Titlebar shares the id 2130772008 at position 0 with ZTPref_title, so both index sets read
     * the same attribute there, while its second entry, 2130772072, falls between the
     * MaterialRippleLayout and SwitchButton runs.
     */
    public static final int Titlebar_title = 0;
    public static final int Titlebar_rightIcon = 1;

    /**
     * DigitImageView相关属性
     */
    public static final int[] DigitImageView = { //
            2130772027 // 0 设置要显示的数字
    };
    public static final int DigitImageView_digit = 0;

    /**
     * VerticalSlidingDrawer相关属性
     */
    public static final int[] VerticalSlidingDrawer = { //
            2130772028, // 0
            2130772029, // 1
            2130772030, // 2
            2130772031, // 3
            2130772032, // 4
            2130772033, // 5
            2130772034 // 6
    };
    /**
     * VerticalSlidingDrawer uses seven consecutive ids, 2130772028 through 2130772034, mapped in
     * order to indices 0 through 6.
     */
    public static final int VerticalSlidingDrawer_direction = 0;
    public static final int VerticalSlidingDrawer_handle = 1;
    public static final int VerticalSlidingDrawer_content = 2;
    /**
     * The two offsets sit side by side at 3 and 4, bottom before top, matching the array order.
     */
    public static final int VerticalSlidingDrawer_bottomOffset = 3;
    public static final int VerticalSlidingDrawer_topOffset = 4;
    public static final int VerticalSlidingDrawer_allowSingleTap = 5;
    public static final int VerticalSlidingDrawer_animateOnClick = 6;

    /**
     * LockPatternView相关属性
     */
    public static final int[] LockPatternView = { //
            2130772019, // 0
    };
    /**
     * LockPatternView's array holds one id, 2130772019, so its single index is 0.
     */
    public static final int LockPatternView_aspect = 0;

    /**
     * TextImage相关属性
     */
    public static final int[] TextImage = { //
            2130772020, // 0
            2130772021, // 1
            2130772022, // 2
            2130772023 // 3
    };
    /**
     * TextImage indices 0 to 3 follow ids 2130772020 to 2130772023 in order: the icon first, then
     * the title's size, text and color.
     */
    public static final int TextImage_icon = 0;
    public static final int TextImage_titleSize = 1;
    public static final int TextImage_titleText = 2;
    public static final int TextImage_titleColor = 3;

    /**
     * SlideUnlockView相关属性
     */
    public static final int[] SlideUnlockView = { //
            2130772024, // 0
    };
    public static final int SlideUnlockView_textSize = 0;

    /**
     * ShapeImage相关属性
     */
    public static final int[] ShapeImage = { //
            2130772025, // 0
            2130772026 // 1
    };
    /**
     * ShapeImage pairs a normal entry at 0 with a pressed entry at 1, ids 2130772025 and
     * 2130772026.
     */
    public static final int ShapeImage_normal = 0;
    public static final int ShapeImage_pressed = 1;

    /**
     * PagerSlidingTabStrip相关属性
     */
    public static final int[] PagerSlidingTabStrip = { //
            2130772035, // 0
            2130772036, // 1
            2130772037, // 2
            2130772038, // 3
            2130772039, // 4
            2130772040, // 5
            2130772041, // 6
            2130772042, // 7
            2130772043, // 8
            2130772044, // 9
            2130772045, // 10
            2130772046, // 11
            2130772047, // 12
            2130772048, // 13
            2130772049, // 14
            2130772050, // 15
            2130772051 // 16
    };
    /**
     * PagerSlidingTabStrip is the second-largest set here, seventeen ids from 2130772035 to
     * 2130772051, so valid indices run 0 to 16.
     */
    public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;
    public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;
    public static final int PagerSlidingTabStrip_pstsDividerColor = 2;
    public static final int PagerSlidingTabStrip_pstsDividerWidth = 3;
    public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 4;
    public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 5;
    public static final int PagerSlidingTabStrip_pstsDividerPadding = 6;
    public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 7;
    public static final int PagerSlidingTabStrip_pstsScrollOffset = 8;
    public static final int PagerSlidingTabStrip_pstsTabBackground = 9;
    public static final int PagerSlidingTabStrip_pstsShouldExpand = 10;
    public static final int PagerSlidingTabStrip_pstsTextAllCaps = 11;
    /**
     * Positions 12 to 16 cover the middle padding and the text's selected color, alpha and styles;
     * index 16 maps to the last id, 2130772051.
     */
    public static final int PagerSlidingTabStrip_pstsPaddingMiddle = 12;
    public static final int PagerSlidingTabStrip_pstsTextColorSelected = 13;
    public static final int PagerSlidingTabStrip_pstsTextAlpha = 14;
    public static final int PagerSlidingTabStrip_pstsTextStyle = 15;
    public static final int PagerSlidingTabStrip_pstsTextSelectedStyle = 16;

    /**
     * StaggeredGridView相关属性
     */
    public static final int[] StaggeredGridView = { //
            2130772052, // 0
            2130772053, // 1
            2130772054, // 2
            2130772055, // 3
            2130772056, // 4
            2130772057, // 5
            2130772058, // 6
            2130772059 // 7
    };
    /**
     * StaggeredGridView indices 0 to 7 map to ids 2130772052 to 2130772059, with the three column
     * counts first at 0, 1 and 2.
     */
    public static final int StaggeredGridView_column_count = 0;
    public static final int StaggeredGridView_column_count_portrait = 1;
    public static final int StaggeredGridView_column_count_landscape = 2;
    public static final int StaggeredGridView_item_margin = 3;
    /**
     * The four grid padding sides follow at 4 to 7 in left, right, top, bottom order, after the
     * item margin at 3.
     */
    public static final int StaggeredGridView_grid_paddingLeft = 4;
    public static final int StaggeredGridView_grid_paddingRight = 5;
    public static final int StaggeredGridView_grid_paddingTop = 6;
    public static final int StaggeredGridView_grid_paddingBottom = 7;

    /**
     * MaterialRippleLayout相关属性
     */
    public static final int[] MaterialRippleLayout = { //
            2130772060, // 0
            2130772061, // 1
            2130772062, // 2
            2130772063, // 3
            2130772064, // 4
            2130772065, // 5
            2130772066, // 6
            2130772067, // 7
            2130772068, // 8
            2130772069, // 9
            2130772070, // 10
            2130772071 // 11
    };
    /**
     * MaterialRippleLayout has twelve ids, 2130772060 to 2130772071, read through indices 0 to 11.
     */
    public static final int MaterialRippleLayout_mrl_rippleColor = 0;
    public static final int MaterialRippleLayout_mrl_rippleDimension = 1;
    public static final int MaterialRippleLayout_mrl_rippleOverlay = 2;
    public static final int MaterialRippleLayout_mrl_rippleAlpha = 3;
    public static final int MaterialRippleLayout_mrl_rippleDuration = 4;
    public static final int MaterialRippleLayout_mrl_rippleFadeDuration = 5;
    public static final int MaterialRippleLayout_mrl_rippleHover = 6;
    public static final int MaterialRippleLayout_mrl_rippleBackground = 7;
    public static final int MaterialRippleLayout_mrl_rippleDelayClick = 8;
    public static final int MaterialRippleLayout_mrl_ripplePersistent = 9;
    public static final int MaterialRippleLayout_mrl_rippleInAdapter = 10;
    /**
     * Index 11 is the last position; the next id in sequence, 2130772072, is the one Titlebar uses
     * as its second entry.
     */
    public static final int MaterialRippleLayout_mrl_rippleRoundedCorners = 11;

    /**
     * SwitchButton相关属性
     */
    public static final int[] SwitchButton = { //
            2130772073, // 0
            2130772074, // 1
            2130772075, // 2
            2130772076, // 3
            2130772077, // 4
            2130772078, // 5
            2130772079, // 6
            2130772080, // 7
            2130772081, // 8
            2130772082, // 9
            2130772083, // 10
            2130772084, // 11
            2130772085, // 12
            2130772086, // 13
            2130772087, // 14
            2130772088, // 15
            2130772089, // 16
            2130772090, // 17
            2130772091, // 18
            2130772092, // 19
            2130772093 // 20
    };
    /**
     * SwitchButton holds the largest set here, twenty-one ids from 2130772073 to 2130772093, so
     * its indices run 0 to 20.
     */
    public static final int SwitchButton_onDrawable = 0;
    public static final int SwitchButton_offDrawable = 1;
    public static final int SwitchButton_thumbDrawable = 2;
    /**
     * Thumb margin entries fill 3 to 7: the shared margin at 3, then top, bottom, left and right.
     */
    public static final int SwitchButton_thumb_margin = 3;
    public static final int SwitchButton_thumb_marginTop = 4;
    public static final int SwitchButton_thumb_marginBottom = 5;
    public static final int SwitchButton_thumb_marginLeft = 6;
    public static final int SwitchButton_thumb_marginRight = 7;
    public static final int SwitchButton_thumb_width = 8;
    public static final int SwitchButton_thumb_height = 9;
    public static final int SwitchButton_onColor = 10;
    public static final int SwitchButton_offColor = 11;
    public static final int SwitchButton_thumbColor = 12;
    public static final int SwitchButton_thumbPressedColor = 13;
    public static final int SwitchButton_animationVelocity = 14;
    public static final int SwitchButton_radius = 15;
    public static final int SwitchButton_measureFactor = 16;
    public static final int SwitchButton_insetLeft = 17;
    public static final int SwitchButton_insetRight = 18;
    public static final int SwitchButton_insetTop = 19;
    /**
     * Index 20 reaches the last id, 2130772093, and closes the four inset entries that start at
     * 17.
     */
    public static final int SwitchButton_insetBottom = 20;

    /**
     * ProgressWheel相关属性
     */
    public static final int[] ProgressWheel = { //
            2130772094, // 0
            2130772095, // 1
            2130772096, // 2
            2130772097, // 3
            2130772098, // 4
            2130772099, // 5
            2130772100, // 6
            2130772101, // 7
            2130772102, // 8
            2130772103 // 9
    };
    /**
     * ProgressWheel indices 0 to 9 map in order to ids 2130772094 to 2130772103.
     */
    public static final int ProgressWheel_matProg_progressIndeterminate = 0;
    public static final int ProgressWheel_matProg_barColor = 1;
    public static final int ProgressWheel_matProg_rimColor = 2;
    public static final int ProgressWheel_matProg_rimWidth = 3;
    public static final int ProgressWheel_matProg_spinSpeed = 4;
    public static final int ProgressWheel_matProg_barSpinCycleTime = 5;
    public static final int ProgressWheel_matProg_circleRadius = 6;
    public static final int ProgressWheel_matProg_fillRadius = 7;
    public static final int ProgressWheel_matProg_barWidth = 8;
    public static final int ProgressWheel_matProg_linearProgress = 9;

    /**
     * ViewPagerIndicator相关属性
     */
    public static final int[] ViewPagerIndicator = { //
            2130772104, // 0
            2130772105 // 1
    };
    /**
     * ViewPagerIndicator has two ids, 2130772104 and 2130772105, at indices 0 and 1.
     */
    public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 0;
    public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 1;

    /**
     * DiscreteSeekBar相关属性
     */
    public static final int[] DiscreteSeekBar = { //
            2130771969, // 0
            2130771970, // 1
            2130771971, // 2
            2130771972, // 3
            2130771973, // 4
            2130771974, // 5
            2130771975, // 6
            2130771976, // 7
            2130771977, // 8
            2130771978, // 9
            2130771979, // 10
            2130771980 // 11
    };
    /**
     * DiscreteSeekBar uses the lowest ids in the file, 2130771969 to 2130771980, mapped to indices
     * 0 to 11, with min, max and value first.
     */
    public static final int DiscreteSeekBar_dsb_min = 0;
    public static final int DiscreteSeekBar_dsb_max = 1;
    public static final int DiscreteSeekBar_dsb_value = 2;
    public static final int DiscreteSeekBar_dsb_mirrorForRtl = 3;
    public static final int DiscreteSeekBar_dsb_allowTrackClickToDrag = 4;
    public static final int DiscreteSeekBar_dsb_progressColor = 5;
    public static final int DiscreteSeekBar_dsb_trackColor = 6;
    public static final int DiscreteSeekBar_dsb_indicatorTextAppearance = 7;
    public static final int DiscreteSeekBar_dsb_indicatorColor = 8;
    public static final int DiscreteSeekBar_dsb_indicatorElevation = 9;
    public static final int DiscreteSeekBar_dsb_indicatorFormatter = 10;
    /**
     * Index 11, the ripple color, maps to 2130771980, the id just before the FloatingActionButton
     * run begins at 2130771981.
     */
    public static final int DiscreteSeekBar_dsb_rippleColor = 11;

    /**
     * ZTPref相关属性
     */
    public static final int[] ZTPref = { //
            2130772008, // 0
            2130772009, // 1
            2130772010, // 2
            2130772011, // 3
            2130772012, // 4
            2130772013, // 5
            2130772014, // 6
            2130772015, // 7
            2130772016, // 8
            2130772017, // 9
            2130772018 // 10
    };
    /**
     * ZTPref indices 0 to 10 map to the consecutive ids 2130772008 to 2130772018.
     */
    public static final int ZTPref_title = 0;
    public static final int ZTPref_title_size = 1;
    public static final int ZTPref_title_btn = 2;
    public static final int ZTPref_summary = 3;
    public static final int ZTPref_summary_size = 4;
    public static final int ZTPref_content_size = 5;
    public static final int ZTPref_checked = 6;
    public static final int ZTPref_prompt = 7;
    public static final int ZTPref_choice_mode = 8;
    public static final int ZTPref_button1 = 9;
    /**
     * The two button entries close the set at 9 and 10; the next id, 2130772019, starts the
     * LockPatternView array.
     */
    public static final int ZTPref_button2 = 10;
}
