/*
 * A position and offset pair that can travel inside a Parcel, for example in saved instance state,
 * and be rebuilt through CREATOR.
 */
package eu.pelnemex.conversations.ui.util;

import android.os.Parcel;
import android.os.Parcelable;

public class ScrollState implements Parcelable {
    public final int position;
    public final int offset;

    public ScrollState(int position, int offset) {
        this.position = position;
        this.offset = offset;
    }

    /**
     * Reads position first and offset second, the same order writeToParcel writes them; if either
     * side changed its order, the two values would be swapped.
     */
    private ScrollState(Parcel in) {
        position = in.readInt();
        offset = in.readInt();
    }

    /**
     * Android rebuilds instances from a Parcel through this static field, which the Parcelable
     * contract requires.
     */
    public static final Creator<ScrollState> CREATOR = new Creator<ScrollState>() {
        @Override
        public ScrollState createFromParcel(Parcel in) {
            return new ScrollState(in);
        }

        @Override
        public ScrollState[] newArray(int size) {
            return new ScrollState[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(position);
        dest.writeInt(offset);
    }
}
