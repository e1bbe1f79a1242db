/*
 * Drives the city list RecyclerView from a CityDataBean list it shares with the caller. Each bean
 * is stamped with a row kind, which getItemViewType returns and onBindViewHolder branches on;
 * every kind uses one layout and shows or hides views. Edit mode is a flag plus the static
 * editState, changed together and followed by a full rebind. Default changes go to the item
 * listener by position, and other taps go to the child listener with the row's kind and bean.
 */
package com.selritro.weather.weather.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.selritro.module_weather.R;
import com.selritro.weather.weather.mvp.model.bean.CityDataBean;
import com.selritro.weather.weather.mvp.ui.helper.ItemClickHelper;

import java.util.List;

import app.weather.common.db.entity.UserWeatherCity;

/**
 * The rows of the city list page: the locate row (a row without a city, stateAndType 13), the
 * located city (23) and the saved cities (12), each with its weather, its default mark (a tap on
 * 设为默认 tells the listener) and, while editing, its delete button. Taps on the locate row, a
 * city and a delete button go to the child click listener.
 */
public class CityManageAdapter extends RecyclerView.Adapter<CityManageAdapter.Holder> {
    /** Whether the list is being edited (the page ends it when it closes). */
    public static final MutableLiveData<Boolean> editState = new MutableLiveData<>(false);

    /**
     * This holds the caller's list itself, so removals in updateItem are visible to the caller.
     */
    private final List<CityDataBean> data;
    private final ItemClickHelper.OnItemClickListener listener;
    private OnItemChildClickListener childListener;
    /**
     * Mirrors editState for this adapter; binding reads it to decide whether delete buttons show.
     */
    private boolean editing;

    public interface OnItemChildClickListener {
        void onItemChildClick(View view, int viewType, CityDataBean data, int position);
    }

    public CityManageAdapter(List<CityDataBean> data, ItemClickHelper.OnItemClickListener listener) {
        this.data = data;
        this.listener = listener;
        markTypes();
    }

    /**
     * A bean with no city or an empty name becomes 13, a located city 23, and any other city 12.
     * For example, a named city with isLocationCity false gets 12. The kind is stored on the bean
     * for getItemViewType.
     */
    private void markTypes() {
        for (CityDataBean bean : data) {
            UserWeatherCity city = bean.getUserWeatherCity();
            bean.setStateAndType(city == null || TextUtils.isEmpty(city.getCityName()) ? 13 : city.isLocationCity() ? 23 : 12);
        }
    }

    public void setOnItemChildClickListener(OnItemChildClickListener childListener) {
        this.childListener = childListener;
    }

    public boolean isEditing() {
        return editing;
    }

    /**
     * Both the flag and the shared LiveData change, then every row rebinds so the delete buttons
     * appear or disappear.
     */
    public void enterEditMode() {
        editing = true;
        editState.setValue(true);
        notifyDataSetChanged();
    }

    public void exitEditMode() {
        editing = false;
        editState.setValue(false);
        notifyDataSetChanged();
    }

    /**
     * Returns null for an out-of-range position, such as -1 or an index past a removal, instead of
     * throwing.
     */
    public CityDataBean getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public List<CityDataBean> getData() {
        return data;
    }

    /** The row at [position] goes (its city was deleted); the row at [newDefaultPosition] becomes the default. */
    public void updateItem(int position, CityDataBean item, int newDefaultPosition) {
        // This looks up the new default before the removal, so newDefaultPosition indexes the list
        // as it was. An out-of-range position gives null and leaves the defaults unchanged.
        CityDataBean next = getItem(newDefaultPosition);
        // This is skipped when the new default is the row being removed or has no city. Otherwise
        // only the new default stays marked: rows A, B and C with next B leave B default and A and
        // C not.
        if (next != null && next != item && next.getUserWeatherCity() != null) {
            for (CityDataBean bean : data) {
                if (bean.getUserWeatherCity() != null) bean.getUserWeatherCity().setLocationDefault(bean == next);
            }
        }
        // Removes the first element equal to item, then announces the removal at position.
        data.remove(item);
        notifyItemRemoved(position);
        // Rebinds all remaining rows so that each default label reflects the new default.
        notifyItemRangeChanged(0, data.size());
    }

    /**
     * Pass true after the cities change so kinds are recomputed before the rebind; false only
     * rebinds.
     */
    public void notifyDataChanged(boolean retype) {
        if (retype) markTypes();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // This relies on the stored kind, so beans added after construction need
        // notifyDataChanged(true) to be typed.
        return data.get(position).getStateAndType();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.weather_item_city_manage, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CityDataBean bean = data.get(position);
        UserWeatherCity city = bean.getUserWeatherCity();
        // The locate row shows only the fetch container and returns before reading city, which can
        // be null for it.
        boolean locateRow = bean.getStateAndType() == 13;
        holder.fetch.setVisibility(locateRow ? View.VISIBLE : View.GONE);
        holder.city.setVisibility(locateRow ? View.GONE : View.VISIBLE);
        holder.fetch.setOnClickListener(v -> childClick(v, holder));
        if (locateRow) return;
        holder.name.setText(city.getCityName());
        // Empty weather text leaves the line blank. Otherwise wt "Sunny", min 12 and max 20 give
        // "Sunny 12~20°".
        holder.weather.setText(TextUtils.isEmpty(city.getWt()) ? "" : city.getWt() + " " + city.getTcmin() + "~" + city.getTcmax() + "°");
        holder.setDefault.setText(city.isLocationDefault() ? "默认" : "设为默认");
        // Only saved cities (12) show the default label; the located city (23) never does.
        holder.setDefault.setVisibility(bean.getStateAndType() == 12 ? View.VISIBLE : View.GONE);
        holder.setDefault.setOnClickListener(v -> {
            // The position is read at tap time because rows shift after removals.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            // A tap on the city that is already default does nothing.
            if (listener != null && !city.isLocationDefault()) listener.onItemClick(pos);
        });
        // The delete button shows only in edit mode and only on saved cities.
        holder.delete.setVisibility(editing && bean.getStateAndType() == 12 ? View.VISIBLE : View.GONE);
        holder.delete.setOnClickListener(v -> childClick(v, holder));
        holder.city.setOnClickListener(v -> childClick(v, holder));
    }

    /**
     * Reports the row's current kind and bean; a holder that has left the list (NO_POSITION) is
     * ignored.
     */
    private void childClick(View view, Holder holder) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) return;
        if (childListener != null) childListener.onItemChildClick(view, getItemViewType(position), getItem(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Caches the shared layout's views once per holder so binding does not look them up again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final View fetch;
        final View city;
        final TextView name;
        final TextView weather;
        final TextView setDefault;
        final View delete;

        Holder(View view) {
            super(view);
            fetch = view.findViewById(R.id.fetchContainer);
            city = view.findViewById(R.id.showCityManageContainer);
            name = view.findViewById(R.id.cityManageName);
            weather = view.findViewById(R.id.cityManageWeather);
            setDefault = view.findViewById(R.id.cityManageDefault);
            delete = view.findViewById(R.id.deleteCityIv);
        }
    }
}
