/*
 * Stand-in for the ST push SDK (com.my.sdk.stpush.open.message): a pass-through push message,
 * which the app forwards in Intents: the text the push server sent, given to the app as it is.
 */
package com.my.sdk.stpush.open.message;

import android.os.Parcel;
import android.os.Parcelable;

public class STPenetrateMessage implements Parcelable {
    private final String content;

    public STPenetrateMessage(String content) {
        this.content = content;
    }

    /** The message's text (the app's own JSON), or null. */
    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
    }

    public static final Creator<STPenetrateMessage> CREATOR = new Creator<STPenetrateMessage>() {
        @Override
        public STPenetrateMessage createFromParcel(Parcel source) {
            return new STPenetrateMessage(source.readString());
        }

        @Override
        public STPenetrateMessage[] newArray(int size) {
            return new STPenetrateMessage[size];
        }
    };
}
