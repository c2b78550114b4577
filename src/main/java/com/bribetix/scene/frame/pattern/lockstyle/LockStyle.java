/*
 * Loads the lock screen's appearance and unlock settings once per process into one shared object,
 * which callers read through public fields and getters. The private constructor reads each value
 * from BasedPreferences by key. When a key is unset it falls back to a fixed number or to a colour
 * or string from resources. getInstance builds the object under a lock on its first call and
 * returns that object from then on. Nothing in this class writes values back to preferences, so
 * assigning a field or calling a setter changes only the in-memory copy, and some fields are never
 * loaded at all.
 */
package com.bribetix.scene.frame.pattern.lockstyle;

import android.content.Context;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.preferences.BasedPreferences;
import com.bribetix.scene.frame.pattern.util.LockerUtils;

import java.util.List;

public class LockStyle {

	/**
	 * Monitor for getInstance. It is package-visible, so other classes in this package can
	 * synchronize on the same object.
	 */
	static final Object lock = new Object();

	/**
	 * The single instance. getInstance creates it lazily, and this class never replaces or clears
	 * it.
	 */
	private static LockStyle lockStyle;

	/**
	 * Static, but assigned inside the constructor. Since the constructor runs only once through
	 * getInstance, this holds the store created on that first call.
	 */
	private static BasedPreferences prefs;

	public int unlockStyle;
	/**
	 * lockVisible, lockMode and lockLabel are not set by the constructor, so they start as false,
	 * 0 and null until a caller assigns them.
	 */
	public boolean lockVisible;
	public int lockMode;
	public String themeName;
	public int cameraColor;
	public String lockLabel;
	public boolean fireflyHidden;
	public int  fireflyColor;
	/**
	 * Not loaded from preferences, so it stays null until setPatternList is called.
	 */
	private List patternList;
	public boolean showCropStrokes;

	/**
	 * Not loaded by the constructor, so it starts at 0.
	 */
	public int numberStyle;

	public int pluginStyle;
	public boolean timePasscode;

	//time&date
	private float  calendarTimeSize, calendarDateSize;
	public int  calendarColor;
	public boolean  calendarEnabled;
	public int  calendarFont;
	private String onlyText;
	private int onlyTextColor;
	private float onlyTextSize;
	public boolean onlyTextEnabled;
	private String countUpText;
	private long countUpTime;
	private float countUpTextSize, countUpTimeSize;
	private int countUpColor;
	public boolean countUpEnabled;
	private String countDownText;
	private long countDownTime;
	private float countDownTextSize, countDownTimeSize;
	private int countDownColor;
	public boolean countDownEnabled;
	public boolean cameraHidden;

	//slide
	private int patternStyleId;
	/**
	 * Defaults to the string PATTERN_IN_APP when LOCK_PATTERN_SOURCE has no stored value.
	 */
	public String lockPatternSource;
	public int slideColor;
	/**
	 * Not loaded by the constructor, so it starts false.
	 */
	public boolean showCipher;
	public int slideFont;
	private String slideText;
	public float slideFontSize;
	public int backgroundIndex;
	/**
	 * backgroundChanged and fromPlugin are never set by the constructor, so both begin false in
	 * every new instance.
	 */
	public boolean backgroundChanged;
	public boolean fromPlugin;

	// default
	public int digitColor;
	public int digitShapeResId;

	//picture
	public int  pictureFontColor, pictureBorderAlpha, pictureStyleShape;
	public boolean  pictureShowDigit, pictureShowBorder, pictureShowAnimation;
	public float  pictureScale;

	//vertical picture
	public int  lPictureFontColor,lPictureBorderAlpha,lPictureStyleShape;
	public boolean  lPictureShowDigit, lPictureShowBorder, lPictureShowAnimation;
	public float  lPictureScale;

	//circle picture
	public int  circleFontColor, circleBorderAlpha,circleStyleShape;
	public boolean  circleShowDigit, circleShowBorder, circleShowAnimation;
	public float  circlePictureScale;

	//MyName
	public int myNameColor;
	public String myNameText;
	public int myNameFont;
	public boolean myNameShowBorder;
	public int myNameShape;
	public int myNameBorderAlpha;

	//PPicture
	public int pPictureBorderAlpha;
	public int pPictureBorderColor;
	public int pPictureStyleShape;
	public boolean pPictureShowBorder;
	public boolean pPictureShowAnimation;
	public float pPictureScale;

	//MyLover
	public int myLoverColor;
	public String myLoverText;
	public int myLoverBorderAlpha;
	public int myLoverBorderShape;
	public boolean myLoverShowBorder;

	//puzzle
	public int puzzleColor;
	public String puzzleText;
	public int puzzleShape;

	public int unlockPattern;

	/**
	 * Unlike unlockMyLover and unlockPuzzle, this is not read from preferences and starts at 0.
	 */
	public int unlockMyName;
	public int unlockMyLover;
	public int unlockPuzzle;

    /**
     * Read from UNLOCK_PASSWORD_STYLE_PAST with default 0, so before any style is stored it
     * differs from newPasswordStyle, which starts at 1.
     */
    public int unlockPasswordStylePast;
	// Password style asked for (1 digits, 2 pattern), compared with UNLOCK_PASSWORD_STYLE_PAST:
	// the digit passcode until the style screen picks the pattern.
	public int newPasswordStyle = 1;
	// Digit passcode entered on the password screen, saved with the other settings.
	public String pendingPassword;

	/**
	 * Reads every stored setting in one pass. Each get call returns the saved value for its key,
	 * or the second argument when the key has none. The Context supplies only resource defaults,
	 * while the preference store is built on the application instance.
	 */
	private LockStyle(Context context) {
		prefs = new BasedPreferences(LockerApplication.getInstance());

		// The theme comes from LockerUtils, not from a preference key.
		this.themeName = LockerUtils.getBackgroundPath(LockerApplication.getInstance());

		this.unlockStyle = prefs.getInt("UNLOCK_STYLE", 0);

		this.calendarTimeSize = prefs.getFloat("PLUGIN_CALENDAR_TIME_SIZE_ONE",66);
		this.calendarDateSize = prefs.getFloat("PLUGIN_CALENDAR_DATE_SIZE_ONE",44);
		// Resource colour defaults resolve through the Context given to the first getInstance
		// call, at construction time.
		this.calendarColor = prefs.getInt("PLUGIN_CALENDAR_COLOR",context.getResources().getColor(R.color.plugin_calendar_color));
		this.calendarEnabled  = prefs.getBoolean("PLUGIN_CALENDAR", true);
		this.calendarFont = prefs.getInt("PLUGIN_CALENDAR_FONT", 0);
		this.onlyText = prefs.getString("PLUGIN_ONLY_TEXT_TEXT", context.getString(R.string.plugin_only_text));
		this.onlyTextColor = prefs.getInt("PLUGIN_ONLY_TEXT_COLOR",context.getResources().getColor(R.color.plugin_only_text_color));
		this.onlyTextSize = prefs.getFloat("PLUGIN_ONLY_TEXT_SIZE_ONE",61);
		this.onlyTextEnabled  = prefs.getBoolean("PLUGIN_ONLY_TEXT", true);
		this.countUpText = prefs.getString("PLUGIN_COUNT_UP_TEXT", context.getString(R.string.count_up_text));
		// With no stored start time, count-up begins 12 hours before construction: 1000*60*60*12 =
		// 43,200,000 ms, which fits in int before the subtraction widens it to long. This default
		// is recomputed whenever the instance is built, so it differs between processes until a
		// value is saved.
		this.countUpTime = prefs.getLong("PLUGIN_COUNT_UP_TIME", System.currentTimeMillis()-1000*60*60*12);
		this.countUpTextSize = prefs.getFloat("PLUGIN_COUNT_UP_TEXT_SIZE", 30);
		this.countUpTimeSize = prefs.getFloat("PLUGIN_COUNT_UP_TIME_SIZE", 20);
		this.countUpColor = prefs.getInt("PLUGIN_COUNT_UP_COLOR", context.getResources().getColor(R.color.plugin_count_up_color));
		this.countUpEnabled = prefs.getBoolean("PLUGIN_COUNT_UP", true);
		this.countDownText = prefs.getString("PLUGIN_COUNT_DOWN_TEXT", context.getString(R.string.count_down_text));
		// Mirrors count-up: the default target is 12 hours after construction, taken from the
		// clock each time the instance is built.
		this.countDownTime = prefs.getLong("PLUGIN_COUNT_DOWN_TIME", System.currentTimeMillis()+1000*60*60*12);
		this.countDownTextSize = prefs.getFloat("PLUGIN_COUNT_DOWN_TEXT_SIZE", 30);
		this.countDownTimeSize = prefs.getFloat("PLUGIN_COUNT_DOWN_TIME_SIZE", 20);
		this.countDownColor = prefs.getInt("PLUGIN_COUNT_DOWN_COLOR", context.getResources().getColor(R.color.plugin_count_down_color));
		this.countDownEnabled = prefs.getBoolean("PLUGIN_COUNT_DOWN", true);
		this.cameraHidden = prefs.getBoolean("NOT_SHOW_CAMERA", false);
		// Defaults to true, so the firefly stays hidden until NOT_SHOW_FIREFLY is stored as false.
		this.fireflyHidden = prefs.getBoolean("NOT_SHOW_FIREFLY", true);
		this.patternStyleId = prefs.getInt("PATTERN_STYLE_ID", -1);
		this.lockPatternSource = prefs.getString("LOCK_PATTERN_SOURCE", "PATTERN_IN_APP");

		this.slideColor = prefs.getInt("SLIDE_COLOR", context.getResources().getColor(android.R.color.white));
		this.slideFont = prefs.getInt("SLIDE_FONT", 0);
		this.slideText = prefs.getString("SLIDE_TEXT", context.getString(R.string.silde_to_unlock));
		this.slideFontSize = prefs.getFloat("SLIDE_FONT_SIZE", 60);
		this.backgroundIndex = prefs.getInt("CURRENT_BACKGROUND_INDEX", 0);

		this.digitColor = prefs.getInt("DIGIT_COLOR", context.getResources().getColor(android.R.color.white));
		this.digitShapeResId = prefs.getInt("DIGIT_SHAPE_RESID", 0);

		this.pictureFontColor = prefs.getInt("PICTURE_FONT_COLOR", context.getResources().getColor(android.R.color.white));
		this.pictureShowDigit = prefs.getBoolean("PICTURE_SHOW_DIGIT", true);
		this.pictureShowBorder = prefs.getBoolean("PICTURE_SHOW_BORDER", false);
		this.pictureShowAnimation = prefs.getBoolean("PICTURE_SHOW_ANIMATION", false);
		// Keys ending in ALPH or SHAP are looked up with exactly that spelling. Changing the
		// spelling here would miss stored values and silently load the default.
		this.pictureBorderAlpha = prefs.getInt("PICTURE_BORDER_ALPH", 100);
		this.pictureStyleShape = prefs.getInt("PICTURE_STYLE_SHAPE", 0);
		// Every picture variant defaults its scale to 1.2f.
		this.pictureScale = prefs.getFloat("PICTURE_PICTURE_SCALE", 1.2f);

		this.lPictureFontColor = prefs.getInt("LPICTURE_FONT_COLOR", context.getResources().getColor(android.R.color.white));
		this.lPictureShowDigit = prefs.getBoolean("LPICTURE_SHOW_DIGIT", true);
		// The vertical and circle picture styles default to shape 1, while the plain picture style
		// defaults to 0.
		this.lPictureStyleShape = prefs.getInt("LPICTURE_STYLE_SHAPE", 1);
		this.lPictureShowBorder = prefs.getBoolean("LPICTURE_SHOW_BORDER", false);
		this.lPictureShowAnimation = prefs.getBoolean("LPICTURE_SHOW_ANIMATION", false);
		this.lPictureBorderAlpha = prefs.getInt("LPICTURE_BORDER_ALPH", 100);
		this.lPictureScale = prefs.getFloat("LPICTURE_PICTURE_SCALE", 1.2f);

		this.circleFontColor = prefs.getInt("CIRCLE_FONT_COLOR", context.getResources().getColor(android.R.color.white));
		this.circleShowDigit = prefs.getBoolean("CIRCLE_SHOW_DIGIT", true);
		this.circleStyleShape = prefs.getInt("CIRCLE_STYLE_SHAPE", 1);
		this.circleShowBorder = prefs.getBoolean("CIRCLE_SHOW_BORDER", false);
		this.circleShowAnimation = prefs.getBoolean("CIRCLE_SHOW_ANIMATION", false);
		this.circleBorderAlpha = prefs.getInt("CIRCLE_BORDER_ALPH", 100);
		this.circlePictureScale = prefs.getFloat("CIRCLE_PICTURE_SCALE", 1.2f);

		this.timePasscode = prefs.getBoolean("TIME_PASSCODE", false);
		this.unlockPattern = prefs.getInt("UNLOCK_PATTERN", 0);

		this.myNameColor = prefs.getInt("MYNAME_COLOR", context.getResources().getColor(android.R.color.white));
		this.myNameText = prefs.getString("MYNAME_TEXT" , context.getString(R.string.my_name));
		this.myNameFont = prefs.getInt("MYNAME_FONT", 0);
		this.myNameShowBorder = prefs.getBoolean("MYNAME_SHOW_BORDER", false);
		this.myNameShape = prefs.getInt("MYNAME_SHAP", 0);
		this.myNameBorderAlpha = prefs.getInt("MYNAME_BORDER_ALPH", 100);

		this.pPictureBorderAlpha = prefs.getInt("PPICTURE_BORDER_ALPH", 100);
		this.pPictureBorderColor = prefs.getInt("PPICTURE_BORDER_COLOR", context.getResources().getColor(android.R.color.white));
		this.pPictureStyleShape = prefs.getInt("PPICTURE_STYLE_SHAPE", 0);
		// Of the picture and text styles here, only this one shows its border by default.
		this.pPictureShowBorder = prefs.getBoolean("PPICTURE_SHOW_BORDER", true);
		this.pPictureShowAnimation = prefs.getBoolean("PPICTURE_SHOW_ANIMATION", false);
		this.pPictureScale = prefs.getFloat("PPICTURE_PICTURE_SCALE", 1.2f);

		this.unlockMyLover = prefs.getInt("UNLOCK_MYLOVER", 0);
		this.myLoverColor = prefs.getInt("MYLOVER_COLOR", context.getResources().getColor(android.R.color.white));
		this.myLoverText = prefs.getString("MYLOVER_TEXT" , context.getString(R.string.my_lover));
		this.myLoverBorderAlpha = prefs.getInt("MYLOVER_BORDER_ALPH", 100);
		this.myLoverBorderShape = prefs.getInt("MYLOVER_BORDER_SHAP", 1);
		this.myLoverShowBorder = prefs.getBoolean("MYLOVER_SHOW_BORDER", false);

		this.unlockPuzzle = prefs.getInt("UNLOCK_PUZZLE", 0);
		this.puzzleColor = prefs.getInt("PUZZLE_COLOR", context.getResources().getColor(android.R.color.white));
		this.puzzleText = prefs.getString("PUZZLE_TEXT" , context.getString(R.string.puzzle));
		this.puzzleShape = prefs.getInt("PUZZLE_SHAP", 0);

		// With no stored camera colour, it reuses the calendar plugin's colour resource.
		this.cameraColor = prefs.getInt("CAMERA_COLOR", context.getResources().getColor(R.color.plugin_calendar_color));
		this.fireflyColor = prefs.getInt("FIREFLY_COLOR", 12);
		this.showCropStrokes = prefs.getBoolean("SHOW_CROP_STROKES", true);
		this.pluginStyle = prefs.getInt("PLUGIN_STYLE",1);

        this.unlockPasswordStylePast = prefs.getInt("UNLOCK_PASSWORD_STYLE_PAST",0);

	}

	/**
	 * Holding lock for both the null check and the assignment prevents two threads from each
	 * building an instance. The context matters only on the first call; later calls return the
	 * same object whatever context they pass.
	 */
	public static LockStyle getInstance(Context context) {
		synchronized (lock) {
			if(lockStyle==null) lockStyle = new LockStyle(context);
			return lockStyle;
		}
	}

	/**
	 * Returns the same value as the public slideFontSize field, including any direct assignment to
	 * it.
	 */
	public float getSlideFontSize(){
		return slideFontSize;
	}

	public float getCalendarTimeSize(){
		return calendarTimeSize;
	}

	public float getCalendarDateSize(){
		return calendarDateSize;
	}

	public String getOnlyText(){
        return onlyText;
    }

	public int getOnlyTextColor(){
        return onlyTextColor;
    }

	public float getOnlyTextSize(){
        return onlyTextSize;
    }

	public String getCountUpText(){
		return countUpText;
	}

	/**
	 * When the default applied, this is a millisecond time in System.currentTimeMillis units;
	 * otherwise it is whatever value was stored.
	 */
	public long getCountUpTime(){
		return countUpTime;
	}

	public float getCountUpTextSize(){
		return countUpTextSize;
	}
	public float getCountUpTimeSize(){
		return countUpTimeSize;
	}
	public int getCountUpColor(){
		return countUpColor;
	}
	public String getCountDownText(){
		return countDownText;
	}
	public long getCountDownTime(){
		return countDownTime;
	}
	public float getCountDownTextSize(){
		return countDownTextSize;
	}
	public float getCountDownTimeSize(){
		return countDownTimeSize;
	}
	public int getCountDownColor(){
		return countDownColor;
	}
	public int getPluginStyle(){
		return pluginStyle;
	}

	/**
	 * Returns the held list itself rather than a copy, so changes made through it are seen by
	 * every caller.
	 */
	public List getPatternList() {
		return patternList;
	}
	public void setPatternList(List patternList) {
		this.patternList = patternList;
	}

	public void setPatternStyleId(int id){
		this.patternStyleId = id;
	}


	/**
	 * Loaded from SLIDE_TEXT, or from the silde_to_unlock string resource when the key is unset;
	 * no setter exists here.
	 */
	public String getSlideText(){
		return slideText;
	}

}
