/*
 * Stand-in for the ST push SDK (com.my.sdk.stpush.open.message): a pass-through push message,
 * which the app forwards in Intents. Its content is read by code this project does not hold yet,
 * so it carries none.
 */
package com.my.sdk.stpush.open.message;

import android.os.Parcel;
import android.os.Parcelable;

public class STPenetrateMessage implements Parcelable {

    public STPenetrateMessage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<STPenetrateMessage> CREATOR = new Creator<STPenetrateMessage>() {
        @Override
        public STPenetrateMessage createFromParcel(Parcel source) {
            return new STPenetrateMessage();
        }

        @Override
        public STPenetrateMessage[] newArray(int size) {
            return new STPenetrateMessage[size];
        }
    };
}
