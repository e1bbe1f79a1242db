/*
 * Holder for a row with nothing to bind; it only passes the given view to the RecyclerView base
 * holder.
 */
package com.selritro.weather.information.holders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class InfoStreamEmptyHolder extends RecyclerView.ViewHolder {
    public InfoStreamEmptyHolder(@NonNull View itemView) {
        super(itemView);
    }
}
