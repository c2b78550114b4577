/*
 * Horizontal paging container for a lock screen: its children are placed side by side at full
 * size, dragged or flung between with a Scroller, and each drag reports a 0 to 1 unlock progress
 * to a ProgressListener. The XML constructor reads stored settings and adds an optional number or
 * pattern locker page before the slide page. onFinishInflate then wires the pager of plugin pages,
 * the name label and the camera shortcut, and, when a locker page exists, the security question
 * and backup password panels. Touch interception, onTouchEvent, snapToPage and computeScroll share
 * currentScreen, pendingScreen and touchState, and pendingScreen is committed only once an
 * animated scroll ends. A correct passcode, backup password or security answer sends a
 * package-restricted unlock broadcast carrying the package name set through setPackageName.
 */
package com.bribetix.scene.frame.pattern.lockview;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.lockscreen.DragViewLayout;
import com.bribetix.scene.frame.pattern.lockscreen.LockPagerAdapter;
import com.bribetix.scene.frame.pattern.lockscreen.NotificationInfo;
import com.bribetix.scene.frame.pattern.lockstyle.LockNumberPasswordActivity;
import com.bribetix.scene.frame.pattern.lockstyle.LockPatternPasswordActivity;
import com.bribetix.scene.frame.pattern.lockstyle.PasswordStore;
import com.bribetix.scene.frame.pattern.preferences.BasedPreferences;
import com.bribetix.scene.frame.pattern.receiver.BatteryStatus;
import com.bribetix.scene.frame.pattern.util.DisplayUtils;
import com.bribetix.scene.frame.pattern.util.GoogleAccountHelper;
import com.bribetix.scene.frame.pattern.util.LockerUtils;
import com.bribetix.scene.frame.pattern.util.PatternResources;
import com.bribetix.scene.frame.pattern.util.PrefsStore;
import com.bribetix.scene.frame.pattern.util.SystemUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * The class is the click listener for the security buttons and the text and editor-action listener
 * for both entry fields, so one set of callbacks serves the question panel and the backup password
 * panel alike.
 */
@SuppressWarnings("rawtypes")
public class FixedWidthScrollView extends ViewGroup implements
        TextWatcher, View.OnClickListener,
        TextView.OnEditorActionListener {

    /**
     * Animates snaps between pages; snapToPage starts it and computeScroll copies its offsets into
     * scrollX frame by frame.
     */
    private Scroller scroller = null;
    private VelocityTracker velocityTracker = null;
    /**
     * Guards the one-time initial scroll done in onMeasure and is cleared after that scroll.
     */
    private boolean firstScreen = true;
    /**
     * Index of the child page in view. It starts at 1 so that when a locker page was added at
     * index 0, the slide page is shown first. Each change is also pushed to
     * DragViewLayout.setCurrentScreen.
     */
    private int currentScreen = 1;
    /**
     * Target page of a running snap, or -1 when there is none; computeScroll commits it to
     * currentScreen after the scroller finishes.
     */
    private int pendingScreen = -1;
    private float lastTouchX;
    /**
     * 0 while idle and 1 while a horizontal drag owns the gesture; onInterceptTouchEvent takes the
     * touch whenever it is non-zero.
     */
    private int touchState = 0;
    /**
     * Paging touch slop in pixels, scaled for the device density.
     */
    private int touchSlop;

    private int maxFlingVelocity;
    /**
     * initViews inflates a number locker page for 1 and a pattern locker page for 2; with 0 the
     * touch and sizing code skips its locker-page branches.
     */
    private int unlockPattern = 0;// 解锁图案
    
    /**
     * Only the value 1 lets a locker page be inflated or an unlock activity be started.
     */
    private int unlockStyle;
    int unlockState;
    private BasedPreferences prefs;
    private ScreenConfig screenMetrics;// 界面
    private LayoutInflater inflater;// 映射器
    private ViewPager viewPager;// 分页
    private LockPagerAdapter pagerAdapter;// 页面适配
    /**
     * Passed to LockPagerAdapter at construction; initPageIndicators refills it and then notifies
     * the adapter.
     */
    private ArrayList pageViews = new ArrayList();
    LinearLayout passwordStyleLayout, passwordQuestionLayout;
    private RelativeLayout contentLayout;
	private LinearLayout slideUnlockLayout, securityLayout, passwordLayout;
	private EditText securityEntry, passwordEntry;
	private TextView myNameView, passwordNotice, securityNotice, questionText, googleText;
	private TextView forgetButton, enterPasscodeView;
    private MessageWorkSpace messageWorkspace;// 消息主界面
    private View cameraView;// 摄像头
	private SlideUnlockView slideUnlockView;// 解锁滑动
	LockPluginCalendarView calendarView;
	private LockPluginBatteryView batteryView;
	private LinearLayout dotsLayout;
	private RecyclingImageView selectedDot;
	/**
	 * Number of pages placed in pageViews, and so the number of indicator dots.
	 */
	private int pageCount;
	PatternView patternView;
	/**
	 * Linear interpolator applied to the shared translate animation.
	 */
	public final Interpolator interpolator;
	private TimeUpdateReceiver timeReceiver;
	PasswordStore passwordChecker;
	LockPatternView patternLocker;
	private String packageName;
	private PrefsStore securityPrefs;
	/**
	 * When true, checkPasscode also accepts the current time as a passcode; read from
	 * TIME_PASSCODE in initViews.
	 */
	private boolean timePasscode = true;
	/**
	 * The same rule for the backup password in checkBackupPassword, read from TIME_BACKUP.
	 */
	private boolean timeBackup = false;
	/**
	 * Receives every value passed to setUnlockProgress; it may stay null, and progress is then
	 * dropped.
	 */
	private ProgressListener callbackListener;
	private Animation translateAnimation;
	private String fallbackText = "";
	private View slideView, patternChildView, numberChildView;
	private LinearLayout passcodeDots;
	/**
	 * Bound to the looper of the thread that built the view; it runs the delayed hint restore and
	 * the delayed reset task.
	 */
	Handler handler;
    Context context;

    /**
     * Sets only the handler, interpolator and context; initViews, and with it the scroller,
     * preferences and child pages, runs from the attribute-set constructor.
     */
    public FixedWidthScrollView(Context context) {
        super(context);
        handler = new Handler();
        interpolator = new LinearInterpolator();
        this.context = context;
    }

    public FixedWidthScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler();
        interpolator = new LinearInterpolator();
        this.context = context;
		// Lets this ViewGroup's own draw pass run, since ViewGroups skip onDraw by default.
		setWillNotDraw(false);
        initViews();
    }

    /**
     * Reads the stored lock settings, prepares scrolling and the shake animation, and adds the
     * child pages in order. A locker page comes first when style 1 matches a mode that
     * isGestureSet or isPasswordSet confirms, then the slide page. This order sets page indices,
     * so the slide page is index 1 with a locker page and index 0 without one.
     */
    private void initViews() {
        securityPrefs = new PrefsStore(context);
        passwordChecker = new PasswordStore(context);

        securityPrefs = new PrefsStore(context);
        prefs = new BasedPreferences(LockerApplication.getInstance());

        // 获取图案
        unlockPattern = prefs.getInt("UNLOCK_PATTERN", 0);

        // 锁屏类型 0=滑动，1=密码
        unlockStyle = prefs.getInt("UNLOCK_STYLE", 0);
        screenMetrics = ScreenConfig.getInstance();// 界面
        inflater = LayoutInflater.from(context);// 映射器

        // 判断时间密码
        timePasscode = prefs.getBoolean("TIME_PASSCODE", false);
        timeBackup = prefs.getBoolean("TIME_BACKUP", false);

        // 初始化滚动
        scroller = new Scroller(context);// 滚动
        // Paging slop and maximum fling velocity both come from ViewConfiguration, in pixels for
        // this display.
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        // 页面设置
        pagerAdapter = new LockPagerAdapter(pageViews);
        // 动画
        translateAnimation = AnimationUtils.loadAnimation(context,
                R.anim.translate_anim);
        translateAnimation.setInterpolator(interpolator);

        // 检测图案
        if (unlockStyle == 1 && unlockPattern == 2
                && passwordChecker.isGestureSet()) {
            // Inflating with this as parent but attachToRoot false gives the child layout params
            // from this ViewGroup, and addView then places it. This branch needs style 1, mode 2
            // and isGestureSet true.
            patternChildView = LayoutInflater.from(context).inflate(
                    R.layout.child_pattern_view, this, false);
            addView(patternChildView);
        } else if (unlockStyle == 1 && unlockPattern == 1
                && passwordChecker.isPasswordSet()) {
            numberChildView = LayoutInflater.from(context).inflate(
                    R.layout.child_number_view, this, false);
            addView(numberChildView);
        }

        // 滑动解锁
        slideView = LayoutInflater.from(context).inflate(
                R.layout.child_slide_view, this, false);
        // Added last, so it is the rightmost page.
        addView(slideView);
    }

    // 在布局inflate之后调用
    @Override
    public void onFinishInflate() {
        // The null check keeps the update_time receiver from being registered twice;
        // onDetachedFromWindow unregisters it and resets the field.
        if (timeReceiver == null) {
            timeReceiver = new TimeUpdateReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("update_time");
            context.registerReceiver(timeReceiver, intentFilter);
        }

        // 页面索引
        dotsLayout = (LinearLayout) findViewById(R.id.number_linear);
        // The dots are still built and tracked by the page listener even though the row stays
        // hidden.
        dotsLayout.setVisibility(View.GONE);// 不显示
        // Must run before DotPageChangeListener is built, because that listener is handed
        // selectedDot, which initPageIndicators sets.
        initPageIndicators();
        // 开始viewpager
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(4);
        viewPager.setOnPageChangeListener(new DotPageChangeListener(prefs,
                dotsLayout, selectedDot));
        // Reopens the pager on the last saved plugin page, the same index used to pick the
        // selected dot.
        viewPager.setCurrentItem(prefs.getInt("SCREEN_TOP_CONTENT_INDEX", 0));
        viewPager.setPageTransformer(true, new PageTransformer());
        
        messageWorkspace = (MessageWorkSpace) findViewById(R.id.message_layout);
		myNameView = (TextView) findViewById(R.id.myname);
		// The name label is shown when the name was changed or the local version check passes;
		// otherwise it keeps its layout visibility.
		if (prefs.getBoolean("MY_NAME_CHANGE", false)
				|| SystemUtils.isLocalVersionNewer(context, prefs)) {
			myNameView.setVisibility(View.VISIBLE);
			myNameView.setTextColor(prefs.getInt("MYNAME_COLOR",
					context.getResources().getColor(android.R.color.white)));
			myNameView.setText(prefs.getString("MYNAME_TEXT", ""));
		}
		// Fonts apply only in English. Index 0 restores the default typeface, and any other index
		// picks a font file from PatternResources by position.
		if (SystemUtils.isEnglish()) {
			int font = prefs.getInt("MYNAME_FONT", 0);
			if (0 != font) {
				AssetManager assetMgr = LockerApplication.getInstance().getAssets();
				Typeface typeFont = Typeface.createFromAsset(assetMgr,
						PatternResources.fontFilesStartingEmpty[font]);
				myNameView.setTypeface(typeFont);
			} else {
				myNameView.setTypeface(null);
			}
		}
        
        cameraView = findViewById(R.id.shortcut_camera);
        if (prefs.getBoolean("NOT_SHOW_CAMERA", false)) {
			cameraView.setVisibility(View.GONE);
		}

        slideUnlockLayout = (LinearLayout) findViewById(R.id.slide_unlock);
		slideUnlockView = (SlideUnlockView) findViewById(R.id.slide_unlock_view);
		if (securityPrefs.getBoolean("SHOW_APP_NOTICE", true)) {
			securityPrefs.getBoolean("RIGHT_SCREEN_PREFERENCE", true);
		}

		enterPasscodeView = (TextView) findViewById(R.id.enter_passcode);
		// At most one branch runs, matching the child inflated in initViews. Both end in
		// initSecurityViews, so the security fields stay null when there is no locker page.
		if (patternChildView != null) {
			// 安全问题
			initPatternLocker();
		} else if (numberChildView != null) {
			initNumberLocker();
		}
    }

    /**
     * Binds the security question and backup password panels and their buttons. Only one of
     * passwordStyleLayout and passwordQuestionLayout is bound, chosen by AUTO_START_DIY, and each
     * later use checks the same flag before touching it.
     */
    private void initSecurityViews() {
    	if (securityPrefs.getBoolean("AUTO_START_DIY", false)) {//判断是否开启自启动
			passwordStyleLayout = (LinearLayout) findViewById(R.id.password_style_layout);
		} else {
			passwordQuestionLayout = (LinearLayout) findViewById(R.id.password_question_layout);
		}
        contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
        securityLayout = (LinearLayout) findViewById(R.id.password_security_layout);
        securityNotice = (TextView) findViewById(R.id.password_security_notice);
        securityEntry = (EditText) findViewById(R.id.password_security_entry);
        securityEntry.setOnEditorActionListener(this);
        securityEntry.addTextChangedListener(this);

        questionText = (TextView) findViewById(R.id.question_text);
        // The stored question position is 1-based, and 0 is treated as 1; for example, a stored 3
        // shows questions[2], and 0 shows questions[0].
        String[] questions = getResources().getStringArray(R.array.confirm_questions);
        int position = securityPrefs.getUnlockPosition();
        Log.i("unlockAnswer", securityPrefs.getUnlockPosition()+"======fixedw");
        if (position == 0) {
            position = 1;
        }
        questionText.setText(questions[(position - 1)]);

        passwordLayout = (LinearLayout) findViewById(R.id.password_layout);
        passwordEntry = (EditText) findViewById(R.id.password_entry);
        passwordEntry.setOnEditorActionListener(this);
        passwordEntry.addTextChangedListener(this);

        passwordNotice = (TextView) findViewById(R.id.password_notice);
        googleText = (TextView) findViewById(R.id.google_text);
        forgetButton = (TextView) findViewById(R.id.security_forget_button);
        findViewById(R.id.cancel_button).setOnClickListener(this);
        findViewById(R.id.positive_button).setOnClickListener(this);
        findViewById(R.id.backup_password_button).setOnClickListener(this);

        securityPrefs.getUnlockQuestion();
        // With a stored answer, the entry point depends on AUTO_START_DIY: the security question
        // button when it is set, the forget button otherwise.
        if (!TextUtils.isEmpty(securityPrefs.getUnlockQuestion())) {
			if(securityPrefs.getBoolean("AUTO_START_DIY", false)){
				findViewById(R.id.security_question_button).setVisibility(
						View.VISIBLE);
				findViewById(R.id.security_question_button)
				.setOnClickListener(this);
			}else{
				forgetButton.setVisibility(View.VISIBLE);
				forgetButton.setOnClickListener(this);
			}
        }
        // A Google account makes both entry points and the Google link visible at once, overriding
        // the choice above.
        if (GoogleAccountHelper.getGoogleAccount(context) != null) {
            googleText.setVisibility(View.VISIBLE);
            forgetButton.setVisibility(View.VISIBLE);
            findViewById(R.id.security_question_button).setVisibility(
                    View.VISIBLE);
            googleText.setOnClickListener(this);
            forgetButton.setOnClickListener(this);
            findViewById(R.id.security_question_button).setOnClickListener(this);
        }
        findViewById(R.id.security_ok_button).setOnClickListener(this);
        findViewById(R.id.security_cancel_button).setOnClickListener(this);
    }

    /**
     * Rebuilds the plugin pages and their dots from scratch, so calling it again does not
     * duplicate pages. The calendar page, which holds the battery view, is added when
     * PLUGIN_CALENDAR is on, which is the default. Each dot is 8dp square with 5dp padding; at
     * density 2 that is 16px with 10px padding.
     */
    private void initPageIndicators() {
        pageViews.clear();
        pageCount = 0;
        dotsLayout.removeAllViews();

        if (prefs.getBoolean("PLUGIN_CALENDAR", true)) {
            calendarView = (LockPluginCalendarView) inflater.inflate(
                    R.layout.view_plugin_calendar, this, false);
            batteryView = (LockPluginBatteryView) calendarView
                    .findViewById(R.id.battery);
            pageViews.add(calendarView);
            pageCount++;
        }
        for (int i = 0; i < pageCount; i++) {
            RecyclingImageView dotView = new RecyclingImageView(context);
            dotView
                    .setLayoutParams(new ViewGroup.LayoutParams(
                            (int) (8.0F * screenMetrics.density), (int) (8.0F * screenMetrics.density)));
            // The dot at the saved SCREEN_TOP_CONTENT_INDEX is drawn selected and kept as
            // selectedDot for the page listener.
            if (prefs.getInt("SCREEN_TOP_CONTENT_INDEX", 0) == i) {
                selectedDot = dotView;
                dotView.setBackgroundResource(R.drawable.dot_selected);
            } else {
                dotView.setBackgroundResource(R.drawable.dot_unselected);
            }
            dotView.setPadding((int) (5.0F * screenMetrics.density),
                    (int) (5.0F * screenMetrics.density),
                    (int) (5.0F * screenMetrics.density),
                    (int) (5.0F * screenMetrics.density));
            dotsLayout.addView(dotView);
        }
        // The adapter must be told after pageViews changes, or the ViewPager keeps its old page
        // count.
        pagerAdapter.notifyDataSetChanged();
    }

	 // 显示新消息
    public void showMessage(NotificationInfo notificationInfo) {
        // A notification is added only if its title or content is non-empty. Any exception from
        // the check or the add is caught and ignored, so a call made before messageWorkspace is
        // bound does nothing.
        try {
            if (!TextUtils.isEmpty(notificationInfo.title)
                    || !TextUtils.isEmpty(notificationInfo.content)) {
                messageWorkspace.addMessage(notificationInfo);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Requires EXACTLY specs for both sides and passes the same specs to every child, so each page
     * is exactly as large as this view. onLayout then puts page i at x = i * width while no child
     * is GONE.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {// 测量

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            throw new IllegalStateException(
                    "Workspace can only be used in EXACTLY mode.");
        }

        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            throw new IllegalStateException(
                    "Workspace can only be used in EXACTLY mode.");
        }

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }

        // One-time jump to the start page, done only in portrait, once a real width is known and a
        // locker mode is set. For example, width 1080 and currentScreen 1 give scrollX 1080, which
        // shows the second page.
        if ((width > 0) && (width < height) && (this.firstScreen)
                && (this.unlockPattern != 0)) {
            scrollTo(this.currentScreen * width, 0);
            DragViewLayout.setCurrentScreen(this.currentScreen);
            this.firstScreen = false;
        }

    }

    /**
     * Lays out visible children left to right from x 0 at their measured sizes; GONE children take
     * no space, so the page after one moves into its place.
     */
    protected void onLayout(boolean changed, int l, int t, int r, int b) {// 范围

        int childLeft = 0;
        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                final int childWidth = child.getMeasuredWidth();
                child.layout(childLeft, 0, childLeft + childWidth,
                        child.getMeasuredHeight());
                childLeft += childWidth;
            }
        }
    }

    /**
     * Decides whether this view takes a gesture away from its children. It first leaves the event
     * to children in fixed cases, then tracks DOWN and MOVE to set touchState, and intercepts
     * whenever touchState is non-zero.
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {// 截获触摸

        // 最大的高度
        int maxMessageLayoutHeight = (int) (screenMetrics.density * 240.0F);
        // The top band is the message layout dimension plus 240dp; at density 3 with a 200px
        // dimension it would be 920px.
        int minMessageLayoutHeight = getResources().getDimensionPixelSize(
                R.dimen.message_layout_height);

        // 判断点击位置x，y
        if ((ev.getRawY() < minMessageLayoutHeight + maxMessageLayoutHeight)
                || (((currentScreen == 1) && (ev.getRawY() > screenMetrics.screenHeight
                        - 50.0F * screenMetrics.density) && (ev
                        .getRawX() > screenMetrics.screenWidth
                        - 50.0F * screenMetrics.density)))// 判断 解锁位置
                || ((screenMetrics.density * 50.0F < ev.getRawY() && ev
                        .getRawY() < maxMessageLayoutHeight) ? (currentScreen == 1)
                        : (unlockPattern == 0))
                || (scroller.isFinished()
                && ((unlockPattern == 2) || (unlockPattern == 1))
                && (currentScreen == 0))) {
            // Leaves the touch alone in four cases. It starts in the top band. On page 1 it is in
            // the 50dp bottom-right corner. No locker mode is set and Y lies outside the 50dp to
            // 240dp band, where the ternary yields unlockPattern == 0. Or a finished scroll rests
            // on page 0 with a number or pattern locker, so that page gets its input.
            return false;
        }

        boolean intercept = false;
        int action = ev.getAction();
        float x = ev.getX();
        switch (action) {
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            this.touchState = 0;
            break;
        case MotionEvent.ACTION_DOWN:
            this.lastTouchX = x;
            // A DOWN while a snap is still animating is intercepted at once, so the finger can
            // catch the moving page.
            this.touchState = (this.scroller.isFinished() ? 0 : 1);
            break;
        case MotionEvent.ACTION_MOVE:
            // lastTouchX is not updated on MOVE here, so the offset is measured from the DOWN
            // point; a negative value means the finger moved left.
            int offset = (int) (x - this.lastTouchX);
            // Past the slop, every drag is taken on page 0. On other pages with a locker mode set,
            // a leftward drag is released and a rightward one is taken.
            if (Math.abs(offset) > this.touchSlop) {
                if (this.currentScreen == 0) {
                    this.touchState = 1;
                } else if (this.unlockPattern != 0) {
                    if (offset < 0) {
                        this.touchState = 0;
                    } else {
                        touchState = 1;
                    }
                }
            } else if ((this.currentScreen == 1)
                    && (this.unlockPattern != 0)
                    && (offset >= 10)) {
                        // Within the slop, a rightward move of at least 10px on page 1 with a
                        // locker mode set is already taken, before the slop is reached.
                        touchState = 1;
                }
            break;
        }
        if (this.touchState != 0) {
            intercept = true;
        }
        return intercept;
    }

    /**
     * Drives dragging and flinging once this view owns the gesture, and always returns true to
     * keep receiving it.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        // The tracker is obtained lazily and recycled when a drag ends on UP.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);

        int action = ev.getAction();
        float x = ev.getX();
        float unlockProgress = 0;

        switch (action) {
        case MotionEvent.ACTION_DOWN:
            // Stopping a running snap hands control to the finger.
            if (!this.scroller.isFinished()) {
                this.scroller.abortAnimation();
            }
            this.lastTouchX = x;
            break;
        case MotionEvent.ACTION_MOVE:
            // A drag that was not intercepted still starts here once the finger passes the slop.
            if (touchState != 1) {
                int distance = (int) Math.abs(x - lastTouchX);
                if (distance > touchSlop) {
                    touchState = 1;
                }
            }
            if (touchState == 1) {// 开始滑动
                // deltaX is positive when the finger moves left, which scrolls toward later pages.
                int deltaX = (int) (lastTouchX - x);
                lastTouchX = x;
                float currentScrollX = getScrollX() + deltaX;
                // Scrolling left stops at scrollX 0; for example, scrollX 100 with deltaX -150
                // scrolls by -100.
                if(deltaX < 0){
                	if(getScrollX() > 0){
                		scrollBy(Math.max(-getScrollX(), deltaX), 0);
                	}
                }else if(deltaX > 0){
                	// Scrolling right stops where the last child's right edge meets this view's
                	// right edge.
                	int childCount = getChildCount() - 1;
                    int availableToScroll = getChildAt(childCount).getRight() - getScrollX() -  getWidth();
                	if (availableToScroll > 0) {
                        scrollBy(Math.min(availableToScroll, deltaX), 0);
                    }
					
				}
                // 解锁图案的范围
                float screenWidth = screenMetrics.screenWidth;
                // Progress comes from the unclamped target scrollX and the screen width w:
                // (scrollX + w) / w, rounded half up to one decimal, subtracted from 2 and clamped
                // to 0..1. With w 1080, scrollX 1080 gives 2.0 and progress 0, scrollX 540 gives
                // 1.5 and progress 0.5, and scrollX 0 gives 1.0 and progress 1. Progress therefore
                // grows toward page 0.
                float progress = (currentScrollX + screenWidth) * 1.0F / screenMetrics.screenWidth;
                BigDecimal bd = new BigDecimal(progress);
                bd.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                progress = 2.0F - bd.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                float clampedProgress;
                // The clamp keeps values within 0..1 when the target overshoots past page 0 or
                // page 1.
                if (progress > 1.0F) {
                    clampedProgress = 1.0F;
                } else if (progress < 0.0F) {
                    clampedProgress = 0.0F;
                } else {
                    clampedProgress = progress;
                }
                unlockProgress = clampedProgress;
                setUnlockProgress(unlockProgress);
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            this.touchState = 0;
            break;
        case MotionEvent.ACTION_UP:
            if (this.touchState == 1) {
                VelocityTracker velocityTracker = this.velocityTracker;
                // Velocity is in pixels per second, capped at the maximum fling velocity.
                velocityTracker.computeCurrentVelocity(1000,
                        this.maxFlingVelocity);
                int velocityX = (int) velocityTracker.getXVelocity();
                // A fling faster than 100px/s to the right goes back a page, and one faster than
                // 100px/s to the left goes forward a page, both within the page range. A slower
                // release snaps to the nearest page.
                if ((velocityX > 100) && (this.currentScreen > 0)) {
                    snapToPage(this.currentScreen - 1);
                } else if ((velocityX < -100)
                        && (this.currentScreen < -1 + getChildCount())) {
                    snapToPage(this.currentScreen + 1);
                } else {
                    snapToCurrentPage();
                }
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
            }
            // Reset on every UP, whether or not a drag happened.
            this.touchState = 0;
            break;
        }
        return true;
    }

    /**
     * Rounds scrollX to the nearest page: with width 1080, scrollX 600 gives (540 + 600) / 1080 =
     * 1, and scrollX 500 gives 1040 / 1080 = 0.
     */
    private void snapToCurrentPage() {

        int width = getWidth();
        int currentPage = (width / 2 + getScrollX()) / width;
        snapToPage(currentPage);

    }

    /**
     * Starts an animated scroll to the given page, clamped to the child range; calls made while a
     * scroll is still running are ignored.
     */
    void snapToPage(int currentPage) {// 捕获每页

        if (scroller.isFinished()) {
            currentPage = Math.max(0,
                    Math.min(currentPage, getChildCount() - 1));
            boolean changingPages = currentPage != this.currentScreen;
            // currentScreen is set at once and pendingScreen is set too, so computeScroll commits
            // the same page again after the animation.
            this.pendingScreen = currentPage;
            this.currentScreen = currentPage;
            DragViewLayout.setCurrentScreen(currentScreen);
            // Focus is cleared when the page changes and the page being moved to is the focused
            // child.
            View focusedChild = getFocusedChild();
            if ((focusedChild != null) && (changingPages)
                    && (focusedChild == getChildAt(currentScreen))) {
                focusedChild.clearFocus();
            }
            int width = getWidth();
            // The scroll distance in pixels is also the duration in milliseconds, so a full 1080px
            // page takes 1080ms.
            int scrollX = width * currentPage - getScrollX();
            this.scroller.startScroll(getScrollX(), 0, scrollX, 0,
                    Math.abs(scrollX));

            invalidate();
            // Page 0 reports full progress 1. Any other page resets packageName to an empty
            // string, so later unlock broadcasts carry no name, and page 1 reports progress 0.
            if(currentPage == 0){
            	setUnlockProgress(1.0F);
            } else {
            	this.packageName="";
            	if(currentPage == 1){
            		setUnlockProgress(0.0F);
            	}
            }
        }
    }

    /**
     * Called during drawing; while the scroller runs, it applies the current offset and requests
     * another frame.
     */
    public void computeScroll() {

        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else {
            // When the scroll has ended, the pending page is clamped, committed and reported to
            // DragViewLayout once, then cleared to -1.
            if (pendingScreen != -1) {
                this.currentScreen = Math.max(0,
                        Math.min(pendingScreen, getChildCount() - 1));
                DragViewLayout.setCurrentScreen(this.currentScreen);
                this.pendingScreen = -1;
            }
        }
    }

    /**
     * Forwards the progress to the listener set by setOnCallbackListener; nothing happens without
     * one.
     */
    public void setUnlockProgress(float progress) {
        if (callbackListener != null) {
        	callbackListener.onProgress(progress);
        }
    }

    /**
     * Routes security panel clicks. The cancel buttons of both panels share cancelSecurity, and
     * the forget and question buttons share showSecurityQuestion.
     */
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.backup_password_button://备份密码
        	// The backup panel opens only with AUTO_START_DIY set; it hides the main content and
        	// the style layout and shows the password entry.
        	if (new PrefsStore(context).getBoolean("AUTO_START_DIY", false)) {
        		contentLayout.setVisibility(INVISIBLE);
                if (securityPrefs.getBoolean("AUTO_START_DIY", false)) {
                	passwordStyleLayout.setVisibility(INVISIBLE);
        		} else {
        			passwordQuestionLayout.setVisibility(INVISIBLE);
        		}
                passwordLayout.setVisibility(VISIBLE);
			}
            break;
        case R.id.security_cancel_button://密码取消
            cancelSecurity();
            break;
        case R.id.security_question_button://密码问题
            showSecurityQuestion();
            break;
        case R.id.security_forget_button://忘记密码
            showSecurityQuestion();
            break;
        case R.id.google_text://google文本
            // Without a network, the Google text briefly shows a hint and the click ends.
            // Otherwise ACTION_GOOGLE is broadcast only to this app's own package, through
            // setPackage.
            if (!DisplayUtils.isNetworkAvailable(context)) {
                showTextHint(googleText, R.string.google_login);
                return;
            }
            Intent googleIntent = new Intent("ACTION_GOOGLE");
            googleIntent.setPackage(context.getPackageName());
            context.sendBroadcast(googleIntent);
            break;
        case R.id.security_ok_button:
            checkSecurityAnswer();
            break;
        case R.id.cancel_button:
            cancelSecurity();
            break;
        case R.id.positive_button:
            checkBackupPassword();
            break;
        default:
            break;
        }
    }

    /**
     * Returns from either panel to the main view. It shows the content and passcode prompt, hides
     * the layout chosen by AUTO_START_DIY and both panels, and empties both fields. The keyboard
     * is hidden through securityEntry's window token. It needs initSecurityViews to have run and a
     * live viewPager.
     */
    private void cancelSecurity() {
        contentLayout.setVisibility(View.VISIBLE);
        enterPasscodeView.setVisibility(View.VISIBLE);
		if (securityPrefs.getBoolean("AUTO_START_DIY", false)) {
		   passwordStyleLayout.setVisibility(View.INVISIBLE);
		}else{
		passwordQuestionLayout.setVisibility(View.INVISIBLE);
	}
        // Clearing the fields fires afterTextChanged, which also resets both prompt texts.
        passwordEntry.setText("");
        securityEntry.setText("");
        passwordLayout.setVisibility(View.INVISIBLE);
        securityLayout.setVisibility(View.INVISIBLE);
        unlockState = 0;
        viewPager.setAlpha(1.0F);
        InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                securityEntry.getWindowToken(), 0);
    }

    /**
     * With a stored answer, shows the question panel over the main content. With none, it falls
     * back to the Google flow when online, or to a hint on the forget button when offline.
     */
    private void showSecurityQuestion() {
        if (!TextUtils.isEmpty(securityPrefs.getUnlockQuestion())) {
        		contentLayout.setVisibility(View.INVISIBLE);
                enterPasscodeView.setVisibility(View.INVISIBLE);
                if (securityPrefs.getBoolean("AUTO_START_DIY", false)) {
        			passwordStyleLayout.setVisibility(View.INVISIBLE);
        		}else{
        		passwordQuestionLayout.setVisibility(View.INVISIBLE);
        		}
                securityLayout.setVisibility(View.VISIBLE);
        } else if (DisplayUtils.isNetworkAvailable(context)) {
            Intent googleIntent = new Intent("ACTION_GOOGLE");
            googleIntent.setPackage(context.getPackageName());
            context.sendBroadcast(googleIntent);
        } else {
            showTextHint(forgetButton, R.string.security_question);
        }
    }

    /**
     * Shows the network-unavailable text with the shared translate animation, then after 3000ms
     * runs a TextResUpdateTask given textRes.
     */
    private void showTextHint(TextView textView, int textRes) {
        textView.setText(R.string.network_unavailable);
        textView.startAnimation(translateAnimation);
        handler.postDelayed(new TextResUpdateTask(this, textView,
                textRes), 3000L);
    }

    /**
     * Opens the number activity for mode 1 and the pattern activity for mode 2, both only with
     * style 1; other settings start nothing. FLAG_ACTIVITY_NEW_TASK is set because the context is
     * any Context, and starting an activity from outside an activity requires it. Both prefs flags
     * are written before the activity starts.
     */
    private void startUnlockActivity() {
        if (unlockStyle == 1
                && unlockPattern == 1) {
            Intent intent = new Intent(context,
                    LockNumberPasswordActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            prefs.putBoolean("verify_password", false);
            prefs.putBoolean("PASSWORD_SET_TITLE", true);
            context.startActivity(intent);
        } else if (unlockStyle == 1
                && unlockPattern == 2) {
            Intent patternIntent = new Intent(context,
                    LockPatternPasswordActivity.class);
            patternIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.prefs.putBoolean("verify_password", false);
            this.prefs.putBoolean("PASSWORD_SET_TITLE", true);
            context.startActivity(patternIntent);
        }
    }

    /**
     * The broadcast is limited to this app's package and carries packageName as EXTRA_PKGNAME;
     * snapToPage resets that name to an empty string whenever it moves to a page other than 0.
     */
    final void sendUnlockBroadcast() {
        Intent unlockIntent = new Intent("ACTION_UNLOCK_PATTERN");
        unlockIntent.setPackage(context.getPackageName());
        unlockIntent.putExtra("EXTRA_PKGNAME", this.packageName);
        context.sendBroadcast(unlockIntent);
    }

    public void setOnCallbackListener(ProgressListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    public void setOnMessageChangedListener(OnMessageChangedListener listener) {
        if (messageWorkspace != null) {
            messageWorkspace.setOnMessageChangedListener(listener);
        }
    }

    /**
     * Any edit in either field restores both prompts, wiping a wrong-password or wrong-answer
     * message.
     */
    @Override
	public void afterTextChanged(Editable s) {
        passwordNotice.setText(R.string.enter_backup_password);
        securityNotice.setText(R.string.enter_answer);
	}

    @Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

    @Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

    @Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		boolean handled = false;
		 // IME_NULL, DONE and NEXT all submit. Both checks run whichever field fired, and each
		 // returns early when its own field is empty.
		 if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
			 checkSecurityAnswer();
			 checkBackupPassword();
			 handled = true;
		 }
		return handled;
	}

	/**
	 * Empty input does nothing. The saved backup password passes, and with TIME_BACKUP on, so does
	 * the current time. Anything else shows the wrong-password text and stops. A pass sends the
	 * unlock broadcast and then opens the unlock activity.
	 */
	private void checkBackupPassword() {//检测后备
        String password = passwordEntry.getText().toString();
        if (TextUtils.isEmpty(password)) {
            return;
        }
        if (passwordChecker.verifyBackup(password)) {

        } else {
			if (timeBackup && LockerUtils.isCurrentTime(context, password)) {

			} else {
				passwordNotice.setText(R.string.lockbackup_password_wrong);
				return;
			}
        }

        sendUnlockBroadcast();
        startUnlockActivity();
    }

	private void checkSecurityAnswer() {
		String answer = securityEntry.getText().toString();
		if (TextUtils.isEmpty(answer)) {
			return;
		}
		// Compared with String.equals against getUnlockQuestion, so case and spacing must match
		// exactly. A match sends the broadcast and then opens the unlock activity.
		if (securityPrefs.getUnlockQuestion().equals(answer)) {
			sendUnlockBroadcast();
			startUnlockActivity();
		} else {
			securityNotice.setText(R.string.answer_wrong);
		}
	}

    /**
     * A non-empty name snaps to page 0, where the name survives; a null or empty one is only
     * stored. If a snap is already running, the name is stored but no new snap starts.
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
        if (!TextUtils.isEmpty(packageName)) {
            snapToPage(0);
        }
    }

    /**
     * With a locker mode set, returns to page 1, then stops the slide view animation.
     */
    public void showSlideView() {
        if (unlockPattern != 0) {
            snapToPage(1);
        }
        if (slideUnlockView != null) {
            slideUnlockView.stopAnimation();
        }
    }

    /**
     * Makes the same page move as showSlideView, then resets the slide view scale to 1.
     */
    public void hideSlideView() {
        if (unlockPattern != 0) {
            snapToPage(1);
        }
        if (slideUnlockView != null) {
            slideUnlockView.setScale(1.0F);
        }
    }

    // 更新电量
    public void updateBattery(BatteryStatus status) {
        // batteryView is null when the calendar plugin is off, and updates are then dropped.
        if (batteryView != null)
            batteryView.onBatteryChanged(status);
    }

    /**
     * Releases what onFinishInflate set up: the receiver, the pattern bitmaps and the pager
     * adapter. Afterwards viewPager is null, so code that uses it must not run again on this
     * instance.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (timeReceiver != null) {
            context.unregisterReceiver(timeReceiver);
        }
        if (patternView != null) {
			patternView.recycleBitmaps();
		}
        patternView = null;
        timeReceiver = null;
        pagerAdapter = null;
        viewPager.setAdapter(null);
        viewPager = null;
        super.onDetachedFromWindow();
    }

    
	/**
	 * Tints the prompt with the calendar color, reloads and redraws the pattern bitmaps, and
	 * routes pattern events to PatternViewListener before binding the security panels.
	 */
	private void initPatternLocker() {
		enterPasscodeView.setTextColor(prefs.getInt("PLUGIN_CALENDAR_COLOR",
				context.getResources().getColor(android.R.color.white)));
		patternLocker = (LockPatternView) findViewById(R.id.pattern_locker);
		patternLocker.reloadBitmaps(true, 1.0f);
		patternLocker.invalidate();
		patternLocker.setOnPatternListener(new PatternViewListener(this));

		initSecurityViews();
	}

	/**
	 * Binds the passcode dots used by fillPasscodeDots and checkPasscode, routes digits to
	 * NumberViewListener, then binds the security panels.
	 */
	private void initNumberLocker() {
		passcodeDots = (LinearLayout) findViewById(R.id.passcode_dots);
		LockNumberView numberLocker = (LockNumberView) findViewById(R.id.number_locker);
		numberLocker.setOnDigitListener(new NumberViewListener(this));

		initSecurityViews();
	}

	/**
	 * Marks the first count dots filled and the rest empty; with 6 dots and count 2, dots 0 and 1
	 * are filled. Every child of passcodeDots must be a LockScreenInputView.
	 */
	void fillPasscodeDots(int count) {
		for (int i = 0; i < passcodeDots.getChildCount(); i++) {
			((LockScreenInputView) passcodeDots.getChildAt(i)).setHasPut(i < count);
		}
	}

	// The saved passcode, or the current time when time passcodes are on, unlocks.
	boolean checkPasscode(String passcode) {
		// A match sends the unlock broadcast and returns true; unlike the backup and answer paths,
		// it starts no unlock activity.
		if (passwordChecker.verifyPassword(passcode)
				|| (timePasscode && LockerUtils.isCurrentTime(context, passcode))) {
			sendUnlockBroadcast();
			return true;
		}
		// On a miss, the dots shake and a PatternResetTask is posted after 100ms, and false is
		// returned to the caller.
		passcodeDots.startAnimation(translateAnimation);
		handler.postDelayed(new PatternResetTask(this), 100L);
		return false;
	}
}
