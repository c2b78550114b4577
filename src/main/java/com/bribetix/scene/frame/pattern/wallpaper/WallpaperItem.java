package com.bribetix.scene.frame.pattern.wallpaper;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * One wallpaper of the server's list, as the parser in WallpaperFragment fills it.
 */
public class WallpaperItem implements Parcelable {
	public static final Parcelable.Creator<WallpaperItem> CREATOR = new ParcelItemCreator();

	public String title;
	public int downloadCount;
	public String label;
	public String imageUrl;
	public String downloadRecordUrl;
	public String clickRecordUrl;
	public String reportUrl;

	public WallpaperItem() {
	}

	public WallpaperItem(Parcel source) {
		title = source.readString();
		downloadCount = source.readInt();
		label = source.readString();
		imageUrl = source.readString();
		downloadRecordUrl = source.readString();
		clickRecordUrl = source.readString();
		reportUrl = source.readString();
	}

	/**
	 * The thumbnail written by SaveWallpaperTask marks the item as downloaded.
	 */
	public boolean isDownloaded(Context context) {
		return new File(WallpaperFiles.smallBackgroundPath(context, imageUrl)).exists();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeInt(downloadCount);
		dest.writeString(label);
		dest.writeString(imageUrl);
		dest.writeString(downloadRecordUrl);
		dest.writeString(clickRecordUrl);
		dest.writeString(reportUrl);
	}
}
