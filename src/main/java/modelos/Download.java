/*
 * Carries one progress step of Descarga_Esferas inside a local broadcast; being Parcelable lets it
 * travel as an intent extra. progress also holds 100 while the zip is unpacked and 101 when the
 * gallery is ready, and both sizes are whole megabytes.
 */
package modelos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One progress message of Descarga_Esferas: the percent read and the MB read of the total.
 */
public class Download implements Parcelable
{
    private int progress;
    private int currentFileSize;
    private int totalFileSize;

    public Download(int progress, int currentFileSize, int totalFileSize)
    {
        this.progress = progress;
        this.currentFileSize = currentFileSize;
        this.totalFileSize = totalFileSize;
    }

    public int getProgress()
    {
        return progress;
    }

    public int getCurrentFileSize()
    {
        return currentFileSize;
    }

    public int getTotalFileSize()
    {
        return totalFileSize;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // writeToParcel and createFromParcel must keep the same field order: progress,
        // currentFileSize, totalFileSize.
        dest.writeInt(progress);
        dest.writeInt(currentFileSize);
        dest.writeInt(totalFileSize);
    }

    public static final Parcelable.Creator<Download> CREATOR = new Parcelable.Creator<Download>()
    {
        @Override
        public Download createFromParcel(Parcel in)
        {
            // Java evaluates arguments left to right, so the three reads come back in the order
            // they were written.
            return new Download(in.readInt(), in.readInt(), in.readInt());
        }

        @Override
        public Download[] newArray(int size)
        {
            return new Download[size];
        }
    };
}
