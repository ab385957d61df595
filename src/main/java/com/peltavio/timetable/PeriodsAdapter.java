/*
 * Turns the school's PeriodDetail list into RecyclerView rows from the period_item layout. Each
 * row shows the period number and its start and end times, both formatted through string
 * resources. The list reference is kept as passed, so a changed list needs a notify call before
 * the rows update.
 */
package com.peltavio.timetable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.R;

import java.util.List;

/**
 * A row per period of the school day: its number and times.
 */
public class PeriodsAdapter extends RecyclerView.Adapter<PeriodsAdapter.PeriodViewHolder> {

    private Context context;
    private List<TimeTableWeekDeatail.PeriodDetail> periods;

    public PeriodsAdapter(Context context, List<TimeTableWeekDeatail.PeriodDetail> periods) {
        this.context = context;
        this.periods = periods;
    }

    /**
     * Holds the two text views, found once per row, so binding doesn't search the layout again.
     */
    static class PeriodViewHolder extends RecyclerView.ViewHolder {
        TextView tvPeriodNumber, tvPeriodTime;

        PeriodViewHolder(View view) {
            super(view);
            tvPeriodNumber = view.findViewById(R.id.tvPeriodNumber);
            tvPeriodTime = view.findViewById(R.id.tvPeriodTime);
        }
    }

    @Override
    public PeriodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false: RecyclerView adds the row itself, while the parent
        // still supplies the layout params.
        return new PeriodViewHolder(LayoutInflater.from(context).inflate(R.layout.period_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PeriodViewHolder holder, int position) {
        TimeTableWeekDeatail.PeriodDetail period = periods.get(position);
        holder.tvPeriodNumber.setText(context.getString(R.string.period_number, period.getPeriodNumber()));
        // The times go in as the server's strings, without parsing.
        holder.tvPeriodTime.setText(context.getString(R.string.period_time, period.getStartTime(), period.getEndTime()));
    }

    @Override
    public int getItemCount() {
        return periods.size();
    }
}
