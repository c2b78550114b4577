/*
 * Static tables of Android resource IDs and fixed strings for the lock screen: category titles,
 * animation styles, lock-style icons, pattern images, font file names, text colors and layouts,
 * all read by index. Each pattern category has a normal and a pressed array of equal length, so
 * one index picks the same image in both states. The lock-style icons follow the same rule across
 * three arrays. The folder path constant is appended to the external storage path by
 * SystemUtils.getSdCardDirectory, and the only mutable field is a shared counter.
 */
package com.bribetix.scene.frame.pattern.util;

import com.bribetix.scene.frame.hearbeart.R;

import java.io.File;

public class PatternResources {
	
	/**
	 * Class-wide mutable int starting at 0; unlike every other field here it is not final, so any
	 * write changes the value seen by all code in the process, and nothing in this class resets
	 * it.
	 */
	public static int counter=0;
	
	/**
	 * Eight category titles in a fixed order: christmas 0, halloween 1, queen 2, lovely 3,
	 * cartoons 4, animals 5, fluorescent 6, colorful 7. The pattern arrays below are separate
	 * fields, not an array indexed by this order, so any code that pairs a position here with a
	 * pattern array relies on this order; reordering it alone would show one category's title over
	 * another category's images.
	 */
	public final static int[] categoryTitleIds = {
			R.string.pattern_category_christmas,
			R.string.pattern_category_halloween,
			R.string.pattern_category_queen,
			R.string.pattern_category_lovely,
			R.string.pattern_category_cartoons,
			R.string.pattern_category_animals,
			R.string.pattern_category_fluorescent,
			R.string.pattern_category_colorful
	};
	
	/**
	 * Four style resources at indexes 0 to 3; index 4 or above throws
	 * ArrayIndexOutOfBoundsException, as with every array in this class. The final modifier fixes
	 * only the reference: elements of this and every other array here can still be overwritten at
	 * runtime, which would change them for all users.
	 */
	public final static int[] animationStyleIds = {
		R.style.none_out, R.style.fade_out, R.style.zoom_out, R.style.wind_out
	};
	
	//视图样式文件地址
	public final static int[] lockStyleItemIcons = {
		R.drawable.lock_style_item_love,
		R.drawable.lock_style_item_circle,
		R.drawable.lock_style_item_start,
		R.drawable.lock_style_item_rect,
		R.drawable.lock_style_item_prism,
		R.drawable.lock_style_item_triangle,
		R.drawable.lock_style_item_hexagon,
		R.drawable.lock_style_item_apple,
		R.drawable.lock_style_item_strawberry,
		R.drawable.lock_style_item_pear,
		R.drawable.lock_style_item_miky,
		R.drawable.lock_style_item_duolaameng,
		R.drawable.lock_style_item_kety,
		R.drawable.lock_style_item_robot,
		R.drawable.lock_style_item_medal,
		R.drawable.lock_style_item_alarm,
		R.drawable.lock_style_item_flower,
		R.drawable.lock_style_item_strawberry_2,
		R.drawable.lock_style_item_leaf,
		R.drawable.lock_style_item_crab,
		R.drawable.lock_style_item_crown,
		R.drawable.lock_style_item_fish,
		R.drawable.lock_style_item_rect_2
	};
	
	/**
	 * Twenty-three entries, one per lock style, in the same order as the item icons above and the
	 * pressed icons below, so index 5 names the triangle in all three arrays; adding a style means
	 * inserting into all three at the same position. Resource names differ between arrays
	 * (doulaameng here, duolaameng in the item array; alarmclock here, alarm there), so match
	 * entries by position, not by spelling.
	 */
	public final static int[] lockStyleNormalIcons = {
		R.drawable.lock_style_normal_love,
		R.drawable.lock_style_normal_circle,
		R.drawable.lock_style_normal_start,
		R.drawable.lock_style_normal_rect,
		R.drawable.lock_style_normal_prism,
		R.drawable.lock_style_normal_triangle,
		R.drawable.lock_style_normal_hexagon,
		R.drawable.lock_style_normal_apple,
		R.drawable.lock_style_normal_strawberry,
		R.drawable.lock_style_normal_pear,
		R.drawable.lock_style_normal_miky,
		R.drawable.lock_style_normal_doulaameng,
		R.drawable.lock_style_normal_kety,
		R.drawable.lock_style_normal_robot,
		R.drawable.lock_style_normal_medal,
		R.drawable.lock_style_normal_alarmclock,
		R.drawable.lock_style_normal_flower,
		R.drawable.lock_style_normal_strawberry_2,
		R.drawable.lock_style_normal_leaf,
		R.drawable.lock_style_normal_crab,
		R.drawable.lock_style_normal_crown,
		R.drawable.lock_style_normal_fish,
		R.drawable.lock_style_normal_rect_2
	};
	
	/**
	 * Pressed counterpart of the normal icons, with the same 23 entries in the same order;
	 * swapping between the two by index needs both lengths to stay equal, or the last styles would
	 * read past the shorter array.
	 */
	public final static int[] lockStylePressedIcons = {
		R.drawable.lock_style_pressed_love,
		R.drawable.lock_style_pressed_circle,
		R.drawable.lock_style_pressed_start,
		R.drawable.lock_style_pressed_rect,
		R.drawable.lock_style_pressed_prism,
		R.drawable.lock_style_pressed_triangle,
		R.drawable.lock_style_pressed_hexagon,
		R.drawable.lock_style_pressed_apple,
		R.drawable.lock_style_pressed_strawberry,
		R.drawable.lock_style_pressed_pear,
		R.drawable.lock_style_pressed_miky,
		R.drawable.lock_style_pressed_doulaameng,
		R.drawable.lock_style_pressed_kety,
		R.drawable.lock_style_pressed_robot,
		R.drawable.lock_style_pressed_medal,
		R.drawable.lock_style_pressed_alarmclock,
		R.drawable.lock_style_pressed_flower,
		R.drawable.lock_style_pressed_strawberry_2,
		R.drawable.lock_style_pressed_leaf,
		R.drawable.lock_style_pressed_crab,
		R.drawable.lock_style_pressed_crown,
		R.drawable.lock_style_pressed_fish,
		R.drawable.lock_style_pressed_rect_2
	};
	
	/**
	 * Colorful category, 36 normal images at indexes 0 to 35; colorfulPressedPatterns holds the
	 * pressed image for each index at the same position.
	 */
	public final static int[] colorfulNormalPatterns = {
		R.drawable.pattern_colorful_normal_0 , R.drawable.pattern_colorful_normal_1 , R.drawable.pattern_colorful_normal_2 , R.drawable.pattern_colorful_normal_3 , R.drawable.pattern_colorful_normal_4 , R.drawable.pattern_colorful_normal_5 , R.drawable.pattern_colorful_normal_6 , R.drawable.pattern_colorful_normal_7 , R.drawable.pattern_colorful_normal_8 , R.drawable.pattern_colorful_normal_9 , R.drawable.pattern_colorful_normal_10, R.drawable.pattern_colorful_normal_11, R.drawable.pattern_colorful_normal_12, R.drawable.pattern_colorful_normal_13, R.drawable.pattern_colorful_normal_14, R.drawable.pattern_colorful_normal_15, R.drawable.pattern_colorful_normal_16, R.drawable.pattern_colorful_normal_17, R.drawable.pattern_colorful_normal_18, R.drawable.pattern_colorful_normal_19, R.drawable.pattern_colorful_normal_20, R.drawable.pattern_colorful_normal_21, R.drawable.pattern_colorful_normal_22, R.drawable.pattern_colorful_normal_23, R.drawable.pattern_colorful_normal_24, R.drawable.pattern_colorful_normal_25, R.drawable.pattern_colorful_normal_26, R.drawable.pattern_colorful_normal_27, R.drawable.pattern_colorful_normal_28, R.drawable.pattern_colorful_normal_29, R.drawable.pattern_colorful_normal_30, R.drawable.pattern_colorful_normal_31, R.drawable.pattern_colorful_normal_32, R.drawable.pattern_colorful_normal_33, R.drawable.pattern_colorful_normal_34, R.drawable.pattern_colorful_normal_35    	
	};
	
	/**
	 * Same length as the normal array (36); the two must grow or shrink together.
	 */
	public final static int[] colorfulPressedPatterns = {
		R.drawable.pattern_colorful_pressed_0 , R.drawable.pattern_colorful_pressed_1 , R.drawable.pattern_colorful_pressed_2 , R.drawable.pattern_colorful_pressed_3 , R.drawable.pattern_colorful_pressed_4 , R.drawable.pattern_colorful_pressed_5 , R.drawable.pattern_colorful_pressed_6 , R.drawable.pattern_colorful_pressed_7 , R.drawable.pattern_colorful_pressed_8 , R.drawable.pattern_colorful_pressed_9 , R.drawable.pattern_colorful_pressed_10, R.drawable.pattern_colorful_pressed_11, R.drawable.pattern_colorful_pressed_12, R.drawable.pattern_colorful_pressed_13, R.drawable.pattern_colorful_pressed_14, R.drawable.pattern_colorful_pressed_15, R.drawable.pattern_colorful_pressed_16, R.drawable.pattern_colorful_pressed_17, R.drawable.pattern_colorful_pressed_18, R.drawable.pattern_colorful_pressed_19, R.drawable.pattern_colorful_pressed_20, R.drawable.pattern_colorful_pressed_21, R.drawable.pattern_colorful_pressed_22, R.drawable.pattern_colorful_pressed_23, R.drawable.pattern_colorful_pressed_24, R.drawable.pattern_colorful_pressed_25, R.drawable.pattern_colorful_pressed_26, R.drawable.pattern_colorful_pressed_27, R.drawable.pattern_colorful_pressed_28, R.drawable.pattern_colorful_pressed_29, R.drawable.pattern_colorful_pressed_30, R.drawable.pattern_colorful_pressed_31, R.drawable.pattern_colorful_pressed_32, R.drawable.pattern_colorful_pressed_33, R.drawable.pattern_colorful_pressed_34, R.drawable.pattern_colorful_pressed_35
	};
	
	/**
	 * Animals category, 10 normal images at indexes 0 to 9, paired by position with the pressed
	 * array below.
	 */
	public final static int[] animalsNormalPatterns = {
		R.drawable.pattern_animals_normal_0 , R.drawable.pattern_animals_normal_1 , R.drawable.pattern_animals_normal_2 , R.drawable.pattern_animals_normal_3 , R.drawable.pattern_animals_normal_4 , R.drawable.pattern_animals_normal_5 , R.drawable.pattern_animals_normal_6 , R.drawable.pattern_animals_normal_7 , R.drawable.pattern_animals_normal_8 , R.drawable.pattern_animals_normal_9 
	};
	
	/**
	 * Ten pressed images matching the normal animals array index for index.
	 */
	public final static int[] animalsPressedPatterns = {
		R.drawable.pattern_animals_pressed_0 , R.drawable.pattern_animals_pressed_1 , R.drawable.pattern_animals_pressed_2 , R.drawable.pattern_animals_pressed_3 , R.drawable.pattern_animals_pressed_4 , R.drawable.pattern_animals_pressed_5 , R.drawable.pattern_animals_pressed_6 , R.drawable.pattern_animals_pressed_7 , R.drawable.pattern_animals_pressed_8 , R.drawable.pattern_animals_pressed_9 
	};

	/**
	 * Cartoons is the largest category, with 39 normal images at indexes 0 to 38.
	 */
	public final static int[] cartoonsNormalPatterns = {
		R.drawable.pattern_cartoons_normal_0 , R.drawable.pattern_cartoons_normal_1 , R.drawable.pattern_cartoons_normal_2 , R.drawable.pattern_cartoons_normal_3 , R.drawable.pattern_cartoons_normal_4 , R.drawable.pattern_cartoons_normal_5 , R.drawable.pattern_cartoons_normal_6 , R.drawable.pattern_cartoons_normal_7 , R.drawable.pattern_cartoons_normal_8 , R.drawable.pattern_cartoons_normal_9 , R.drawable.pattern_cartoons_normal_10, R.drawable.pattern_cartoons_normal_11, R.drawable.pattern_cartoons_normal_12, R.drawable.pattern_cartoons_normal_13, R.drawable.pattern_cartoons_normal_14, R.drawable.pattern_cartoons_normal_15, R.drawable.pattern_cartoons_normal_16, R.drawable.pattern_cartoons_normal_17, R.drawable.pattern_cartoons_normal_18, R.drawable.pattern_cartoons_normal_19, R.drawable.pattern_cartoons_normal_20, R.drawable.pattern_cartoons_normal_21, R.drawable.pattern_cartoons_normal_22, R.drawable.pattern_cartoons_normal_23, R.drawable.pattern_cartoons_normal_24, R.drawable.pattern_cartoons_normal_25, R.drawable.pattern_cartoons_normal_26, R.drawable.pattern_cartoons_normal_27, R.drawable.pattern_cartoons_normal_28, R.drawable.pattern_cartoons_normal_29, R.drawable.pattern_cartoons_normal_30, R.drawable.pattern_cartoons_normal_31, R.drawable.pattern_cartoons_normal_32, R.drawable.pattern_cartoons_normal_33, R.drawable.pattern_cartoons_normal_34, R.drawable.pattern_cartoons_normal_35, R.drawable.pattern_cartoons_normal_36, R.drawable.pattern_cartoons_normal_37, R.drawable.pattern_cartoons_normal_38	
	};
	
	/**
	 * Thirty-nine pressed cartoon images, paired by position with the normal array.
	 */
	public final static int[] cartoonsPressedPatterns = {
		R.drawable.pattern_cartoons_pressed_0 , R.drawable.pattern_cartoons_pressed_1 , R.drawable.pattern_cartoons_pressed_2 , R.drawable.pattern_cartoons_pressed_3 , R.drawable.pattern_cartoons_pressed_4 , R.drawable.pattern_cartoons_pressed_5 , R.drawable.pattern_cartoons_pressed_6 , R.drawable.pattern_cartoons_pressed_7 , R.drawable.pattern_cartoons_pressed_8 , R.drawable.pattern_cartoons_pressed_9 , R.drawable.pattern_cartoons_pressed_10, R.drawable.pattern_cartoons_pressed_11, R.drawable.pattern_cartoons_pressed_12, R.drawable.pattern_cartoons_pressed_13, R.drawable.pattern_cartoons_pressed_14, R.drawable.pattern_cartoons_pressed_15, R.drawable.pattern_cartoons_pressed_16, R.drawable.pattern_cartoons_pressed_17, R.drawable.pattern_cartoons_pressed_18, R.drawable.pattern_cartoons_pressed_19, R.drawable.pattern_cartoons_pressed_20, R.drawable.pattern_cartoons_pressed_21, R.drawable.pattern_cartoons_pressed_22, R.drawable.pattern_cartoons_pressed_23, R.drawable.pattern_cartoons_pressed_24, R.drawable.pattern_cartoons_pressed_25, R.drawable.pattern_cartoons_pressed_26, R.drawable.pattern_cartoons_pressed_27, R.drawable.pattern_cartoons_pressed_28, R.drawable.pattern_cartoons_pressed_29, R.drawable.pattern_cartoons_pressed_30, R.drawable.pattern_cartoons_pressed_31, R.drawable.pattern_cartoons_pressed_32, R.drawable.pattern_cartoons_pressed_33, R.drawable.pattern_cartoons_pressed_34, R.drawable.pattern_cartoons_pressed_35, R.drawable.pattern_cartoons_pressed_36, R.drawable.pattern_cartoons_pressed_37, R.drawable.pattern_cartoons_pressed_38
	};
	
	/**
	 * Fluorescent category, 13 normal images at indexes 0 to 12.
	 */
	public final static int[] fluorescentNormalPatterns = {
		R.drawable.pattern_fluorescent_normal_0 , R.drawable.pattern_fluorescent_normal_1 , R.drawable.pattern_fluorescent_normal_2 , R.drawable.pattern_fluorescent_normal_3 , R.drawable.pattern_fluorescent_normal_4 , R.drawable.pattern_fluorescent_normal_5 , R.drawable.pattern_fluorescent_normal_6 , R.drawable.pattern_fluorescent_normal_7 , R.drawable.pattern_fluorescent_normal_8 , R.drawable.pattern_fluorescent_normal_9 , R.drawable.pattern_fluorescent_normal_10, R.drawable.pattern_fluorescent_normal_11, R.drawable.pattern_fluorescent_normal_12	
	};
	
	/**
	 * Thirteen pressed images, one per fluorescent normal image at the same index.
	 */
	public final static int[] fluorescentPressedPatterns = {
		R.drawable.pattern_fluorescent_pressed_0 , R.drawable.pattern_fluorescent_pressed_1 , R.drawable.pattern_fluorescent_pressed_2 , R.drawable.pattern_fluorescent_pressed_3 , R.drawable.pattern_fluorescent_pressed_4 , R.drawable.pattern_fluorescent_pressed_5 , R.drawable.pattern_fluorescent_pressed_6 , R.drawable.pattern_fluorescent_pressed_7 , R.drawable.pattern_fluorescent_pressed_8 , R.drawable.pattern_fluorescent_pressed_9 , R.drawable.pattern_fluorescent_pressed_10, R.drawable.pattern_fluorescent_pressed_11, R.drawable.pattern_fluorescent_pressed_12
	};

	/**
	 * Lovely category, 11 normal images at indexes 0 to 10.
	 */
	public final static int[] lovelyNormalPatterns = {
		R.drawable.pattern_lovely_normal_0 , R.drawable.pattern_lovely_normal_1 , R.drawable.pattern_lovely_normal_2 , R.drawable.pattern_lovely_normal_3 , R.drawable.pattern_lovely_normal_4 , R.drawable.pattern_lovely_normal_5 , R.drawable.pattern_lovely_normal_6 , R.drawable.pattern_lovely_normal_7 , R.drawable.pattern_lovely_normal_8 , R.drawable.pattern_lovely_normal_9 , R.drawable.pattern_lovely_normal_10
	};
	
	/**
	 * Eleven pressed images matching the lovely normal array by position.
	 */
	public final static int[] lovelyPressedPatterns = {
		R.drawable.pattern_lovely_pressed_0 , R.drawable.pattern_lovely_pressed_1 , R.drawable.pattern_lovely_pressed_2 , R.drawable.pattern_lovely_pressed_3 , R.drawable.pattern_lovely_pressed_4 , R.drawable.pattern_lovely_pressed_5 , R.drawable.pattern_lovely_pressed_6 , R.drawable.pattern_lovely_pressed_7 , R.drawable.pattern_lovely_pressed_8 , R.drawable.pattern_lovely_pressed_9 , R.drawable.pattern_lovely_pressed_10
	};
	
	/**
	 * Queen category, 21 normal images at indexes 0 to 20.
	 */
	public final static int[] queenNormalPatterns = {
		R.drawable.pattern_queen_normal_0 , R.drawable.pattern_queen_normal_1 , R.drawable.pattern_queen_normal_2 , R.drawable.pattern_queen_normal_3 , R.drawable.pattern_queen_normal_4 , R.drawable.pattern_queen_normal_5 , R.drawable.pattern_queen_normal_6 , R.drawable.pattern_queen_normal_7 , R.drawable.pattern_queen_normal_8 , R.drawable.pattern_queen_normal_9 , R.drawable.pattern_queen_normal_10, R.drawable.pattern_queen_normal_11, R.drawable.pattern_queen_normal_12, R.drawable.pattern_queen_normal_13, R.drawable.pattern_queen_normal_14, R.drawable.pattern_queen_normal_15, R.drawable.pattern_queen_normal_16, R.drawable.pattern_queen_normal_17, R.drawable.pattern_queen_normal_18, R.drawable.pattern_queen_normal_19, R.drawable.pattern_queen_normal_20
	};
	
	/**
	 * Twenty-one pressed images paired with the queen normal array.
	 */
	public final static int[] queenPressedPatterns = {
		R.drawable.pattern_queen_pressed_0 , R.drawable.pattern_queen_pressed_1 , R.drawable.pattern_queen_pressed_2 , R.drawable.pattern_queen_pressed_3 , R.drawable.pattern_queen_pressed_4 , R.drawable.pattern_queen_pressed_5 , R.drawable.pattern_queen_pressed_6 , R.drawable.pattern_queen_pressed_7 , R.drawable.pattern_queen_pressed_8 , R.drawable.pattern_queen_pressed_9 , R.drawable.pattern_queen_pressed_10, R.drawable.pattern_queen_pressed_11, R.drawable.pattern_queen_pressed_12, R.drawable.pattern_queen_pressed_13, R.drawable.pattern_queen_pressed_14, R.drawable.pattern_queen_pressed_15, R.drawable.pattern_queen_pressed_16, R.drawable.pattern_queen_pressed_17, R.drawable.pattern_queen_pressed_18, R.drawable.pattern_queen_pressed_19, R.drawable.pattern_queen_pressed_20
	};
	
	/**
	 * Halloween declares its pressed array before its normal one, unlike the other categories;
	 * both hold 15 entries at indexes 0 to 14, and the order of fields in the class has no effect
	 * on lookups.
	 */
	public final static int[] halloweenPressedPatterns = {
		R.drawable.pattern_halloween_pressed_0 , R.drawable.pattern_halloween_pressed_1 , R.drawable.pattern_halloween_pressed_2 , R.drawable.pattern_halloween_pressed_3 , R.drawable.pattern_halloween_pressed_4 , R.drawable.pattern_halloween_pressed_5 , R.drawable.pattern_halloween_pressed_6 , R.drawable.pattern_halloween_pressed_7 , R.drawable.pattern_halloween_pressed_8 , R.drawable.pattern_halloween_pressed_9 , R.drawable.pattern_halloween_pressed_10, R.drawable.pattern_halloween_pressed_11, R.drawable.pattern_halloween_pressed_12, R.drawable.pattern_halloween_pressed_13, R.drawable.pattern_halloween_pressed_14
	};
	
	/**
	 * Fifteen normal images, matching the pressed array above index for index.
	 */
	public final static int[] halloweenNormalPatterns = {
		R.drawable.pattern_halloween_normal_0 , R.drawable.pattern_halloween_normal_1 , R.drawable.pattern_halloween_normal_2 , R.drawable.pattern_halloween_normal_3 , R.drawable.pattern_halloween_normal_4 , R.drawable.pattern_halloween_normal_5 , R.drawable.pattern_halloween_normal_6 , R.drawable.pattern_halloween_normal_7 , R.drawable.pattern_halloween_normal_8 , R.drawable.pattern_halloween_normal_9 , R.drawable.pattern_halloween_normal_10, R.drawable.pattern_halloween_normal_11, R.drawable.pattern_halloween_normal_12, R.drawable.pattern_halloween_normal_13, R.drawable.pattern_halloween_normal_14
	};
	
	/**
	 * Christmas category, whose resources use the shorter "chris" prefix: 9 normal images at
	 * indexes 0 to 8.
	 */
	public final static int[] christmasNormalPatterns ={
		R.drawable.pattern_chris_normal_0 , R.drawable.pattern_chris_normal_1 , R.drawable.pattern_chris_normal_2 , R.drawable.pattern_chris_normal_3 , R.drawable.pattern_chris_normal_4 , R.drawable.pattern_chris_normal_5 , R.drawable.pattern_chris_normal_6 , R.drawable.pattern_chris_normal_7 , R.drawable.pattern_chris_normal_8   	
	};
	
	/**
	 * Nine pressed images paired by position with the christmas normal array.
	 */
	public final static int[] christmasPressedPatterns ={
		R.drawable.pattern_chris_pressed_0 , R.drawable.pattern_chris_pressed_1 , R.drawable.pattern_chris_pressed_2 , R.drawable.pattern_chris_pressed_3 , R.drawable.pattern_chris_pressed_4 , R.drawable.pattern_chris_pressed_5 , R.drawable.pattern_chris_pressed_6 , R.drawable.pattern_chris_pressed_7 , R.drawable.pattern_chris_pressed_8    		
	};
	
	
	//字体路径
	public final static String[] fontFilesEndingEmpty = {
		"font3.otf",
		"font1.otf",
		"font2.otf",
		"font4.otf",
		"font5.otf",
		"font6.otf",
		"font7.otf",
		"font8.otf",
		"font9.otf",
		""
	};
	/**
	 * Ten font file names, the same set as the array above in a different order. Here index 0 is
	 * the empty entry and index n holds font{n}.otf. The array above puts font3 at index 0, font1
	 * and font2 at 1 and 2, font4 to font9 at 3 to 8, and its empty entry at 9. The same index
	 * therefore selects different files: index 3 gives font3.otf here and font4.otf above. A
	 * stored index is only meaningful with the array it was taken from.
	 */
	public final static String[] fontFilesStartingEmpty = {
		"",
		"font1.otf",
		"font2.otf",
		"font3.otf",
		"font4.otf",
		"font5.otf",
		"font6.otf",
		"font7.otf",
		"font8.otf",
		"font9.otf"
	};
			
	
	/**
	 * Fifteen color resources at indexes 0 to 14, in the order of their numeric suffixes.
	 */
	public final static int[] textColorIds = {
		R.color.text_color_0, R.color.text_color_1, R.color.text_color_2,
		R.color.text_color_3, R.color.text_color_4, R.color.text_color_5,
		R.color.text_color_6, R.color.text_color_7, R.color.text_color_8,
		R.color.text_color_9, R.color.text_color_10, R.color.text_color_11,
		R.color.text_color_12, R.color.text_color_13, R.color.text_color_14
	};

	/**
	 * Zero-length shared array: iterating it does nothing, and reading any index throws.
	 */
	public final static int[] emptyIntArray = new int[] {};
	
	/**
	 * On Android File.separator is "/", so this evaluates to "/diylocker/". The leading separator
	 * lets it be appended directly to an absolute path that has no trailing slash, as
	 * SystemUtils.getSdCardDirectory does with the external storage path. The trailing one lets a
	 * file name follow directly.
	 */
	public static final String diyLockerFolderPath = File.separator + "diylocker" + File.separator;
	
	/**
	 * Ten layouts at indexes 0 to 9: index 0 is the slide layout and indexes 1 through 9 all share
	 * one layout, so the index yields only two distinct results. For example, index 0 gives
	 * lock_screen_slide and index 7 gives lock_screen_my_name. The comma after the last entry is
	 * legal in a Java array initializer and adds no element.
	 */
	public final static int[] lockScreenLayoutIds = {
		R.layout.lock_screen_slide, // 0
		R.layout.lock_screen_my_name, // 1
		R.layout.lock_screen_my_name, // 2
		R.layout.lock_screen_my_name, // 3
		R.layout.lock_screen_my_name, // 4
		R.layout.lock_screen_my_name, // 5
		R.layout.lock_screen_my_name, // 6
		R.layout.lock_screen_my_name, // 7
		R.layout.lock_screen_my_name, // 8
		R.layout.lock_screen_my_name, // 9
	};
	
}
