package md.idc.iptv.ui.view.date;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import md.idc.iptv.view.date.CenterLayoutManager;

import java.util.ArrayList;
import java.util.List;

import md.idc.iptv.App;
import md.idc.iptv.databinding.DatePickerScrollDayBinding;
import md.idc.iptv.databinding.DayListItemBinding;

import org.joda.time.Days;
import org.joda.time.LocalDate;

/**
 * A strip of days from the start date to the end date. A tapped day becomes the selected date: it is
 * shown above the strip and passed to the listener given to getSelectedDate.
 */
public class DayScrollDatePicker extends LinearLayout implements OnChildDateSelectedListener {
    private final DatePickerScrollDayBinding binding;
    private final DayAdapter adapter = new DayAdapter();
    private OnDateSelectedListener listener;
    private LocalDate startDate;
    private LocalDate endDate;

    public DayScrollDatePicker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        binding = DatePickerScrollDayBinding.inflate(LayoutInflater.from(context), this, true);
        binding.datePickerScrollDayRecyclerView.setLayoutManager(
            new CenterLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        binding.datePickerScrollDayRecyclerView.setAdapter(adapter);
    }

    public LocalDate getStartDate() {
        return startDate;
    }

    public void setStartDate(LocalDate startDate) {
        this.startDate = startDate;
        update();
    }

    public LocalDate getEndDate() {
        return endDate;
    }

    public void setEndDate(LocalDate endDate) {
        this.endDate = endDate;
        update();
    }

    public void getSelectedDate(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Lays out the days once both ends are set and selects today, or the first day when today is
     * out of range.
     */
    private void update() {
        if (startDate == null || endDate == null) return;
        adapter.days.clear();
        for (int i = 0; i <= Days.daysBetween(startDate, endDate).getDays(); i++) {
            adapter.days.add(startDate.plusDays(i));
        }
        LocalDate today = LocalDate.now();
        adapter.selected = adapter.days.contains(today) ? today : startDate;
        adapter.notifyDataSetChanged();
        binding.datePickerScrollDayRecyclerView.scrollToPosition(adapter.days.indexOf(adapter.selected));
        show(adapter.selected);
    }

    private void show(LocalDate date) {
        binding.datePickerScrollDayFullDate.setText(date.toString("EEEE, d", App.Companion.getCurrentLocale()));
        binding.datePickerScrollDayMonth.setText(date.toString("MMMM yyyy", App.Companion.getCurrentLocale()));
    }

    @Override
    public void onDateSelectedChild(LocalDate date) {
        adapter.selected = date;
        adapter.notifyDataSetChanged();
        show(date);
        if (listener != null) listener.onDateSelected(date.toDate());
    }

    private class DayAdapter extends RecyclerView.Adapter<DayAdapter.Holder> {
        final List<LocalDate> days = new ArrayList<>();
        LocalDate selected;

        class Holder extends RecyclerView.ViewHolder {
            final DayListItemBinding binding;

            Holder(DayListItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup group, int viewType) {
            return new Holder(DayListItemBinding.inflate(LayoutInflater.from(group.getContext()), group, false));
        }

        @Override
        public int getItemCount() {
            return days.size();
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            LocalDate day = days.get(position);
            holder.binding.dayName.setText(day.toString("EE", App.Companion.getCurrentLocale()));
            holder.binding.dayValue.setText(String.valueOf(day.getDayOfMonth()));
            holder.binding.getRoot().setBackgroundColor(day.equals(selected) ? Color.DKGRAY : Color.TRANSPARENT);
            holder.binding.getRoot().setOnClickListener(v -> onDateSelectedChild(day));
        }
    }
}
