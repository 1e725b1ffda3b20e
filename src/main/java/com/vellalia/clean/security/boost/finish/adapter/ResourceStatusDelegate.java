/*
 * Binds a type-1 finish item as three progress bars, for memory, CPU and battery. convert sorts
 * the model's rules into one slot per rule type. For each slot it then writes the label, sets the
 * progress value, colours the bar, and makes the slot's view report its rule to the status
 * listener. A model with a null or empty rule list leaves the row untouched.
 */
package com.vellalia.clean.security.boost.finish.adapter;

import android.graphics.Color;
import android.view.View;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.ailocklib.screen.view.progressbar.RoundCornerProgressBar;
import com.vellalia.clean.security.boost.source.finishsource.model.FinishModelBase;
import com.vellalia.clean.security.boost.source.finishsource.model.FinishRule;
import com.vellalia.clean.security.boost.source.finishsource.model.RuleFinishModel;
import com.adapter.list.multitype.delegate.ItemDelegate;
import com.vellalia.clean.security.boost.ailocklib.adapter.GenericViewHolder;

public class ResourceStatusDelegate implements ItemDelegate<FinishModelBase> {
    private OnStatusClickListener listener;
    /**
     * Bar colours are parsed once, when the class loads: SAFE_COLOR for a rule that is not
     * passing, ALERT_COLOR for one that is.
     */
    private static final int SAFE_COLOR = Color.parseColor("#5be4c2");
    private static final int ALERT_COLOR = Color.parseColor("#ff425b");

    @Override
    public int getLayoutId() {
        return R.layout.finish_native_function_item;
    }

    @Override
    public boolean isForViewType(FinishModelBase item, int position) {
        return item.getType() == 1;
    }

    @Override
    public void convert(GenericViewHolder holder, FinishModelBase item, int position) {
        if (item != null && item instanceof RuleFinishModel) {
            RuleFinishModel model = (RuleFinishModel) item;
            // This guards only against a null or empty list. Each of types 0, 1 and 2 must still
            // appear, because the labels below are read from the found rules without a null check.
            boolean valid = model.getRules() != null && !model.getRules().isEmpty();
            if (valid) {
                FinishRule memoryRule = null;
                FinishRule cpuRule = null;
                FinishRule batteryRule = null;
                // rule types: 0 memory, 1 cpu, 2 battery
                for (FinishRule rule : model.getRules()) {
                    // A later rule of the same type replaces an earlier one, and any other type is
                    // skipped; for example, rules of types 0, 1, 1, 2 keep the second type-1 rule.
                    switch (rule.getType()) {
                        case 0:
                            memoryRule = rule;
                            break;
                        case 1:
                            cpuRule = rule;
                            break;
                        case 2:
                            batteryRule = rule;
                            break;
                    }
                }

                RoundCornerProgressBar memory = (RoundCornerProgressBar) holder.getView(R.id.end_native_function_item_memory_progressbar);
                holder.setText(R.id.end_native_function_item_memory_desc_txt, memoryRule.getLabel());
                memory.setProgress(memoryRule.getValue());
                // isPassing true picks ALERT_COLOR and false picks SAFE_COLOR; the same mapping is
                // repeated for CPU and battery.
                memory.setProgressColor(memoryRule.isPassing() ? ALERT_COLOR : SAFE_COLOR);

                // The rule is copied into a local that is never reassigned, because the anonymous
                // listener can only capture effectively final variables and memoryRule is
                // reassigned in the loop.
                FinishRule finalMemoryRule = memoryRule;
                holder.setOnClickListener(R.id.end_native_function_item_memory_item_view, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at tap time, so a null listener turns the tap into
                        // a no-op.
                        if (listener != null)
                            listener.onItemClick(finalMemoryRule);
                    }
                });

                RoundCornerProgressBar cpu = (RoundCornerProgressBar) holder.getView(R.id.end_native_function_item_cpu_progressbar);
                holder.setText(R.id.end_native_function_item_cpu_desc_txt, cpuRule.getLabel());
                cpu.setProgress(cpuRule.getValue());
                cpu.setProgressColor(cpuRule.isPassing() ? ALERT_COLOR : SAFE_COLOR);

                FinishRule finalCpuRule = cpuRule;
                holder.setOnClickListener(R.id.end_native_function_item_cpu_item_view, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onItemClick(finalCpuRule);
                    }
                });

                RoundCornerProgressBar battery = (RoundCornerProgressBar) holder.getView(R.id.end_native_function_item_battery_progressbar);
                holder.setText(R.id.end_native_function_item_battery_desc_txt, batteryRule.getLabel());
                battery.setProgress(batteryRule.getValue());
                battery.setProgressColor(batteryRule.isPassing() ? ALERT_COLOR : SAFE_COLOR);

                FinishRule finalBatteryRule = batteryRule;
                holder.setOnClickListener(R.id.end_native_function_item_battery_item_view, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onItemClick(finalBatteryRule);
                    }
                });
            }
        }
    }

    /**
     * Chained setter returning this, used when FinishAdapter registers the delegate.
     */
    public ResourceStatusDelegate setListener(OnStatusClickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnStatusClickListener {
        void onItemClick(FinishRule rule);
    }
}
