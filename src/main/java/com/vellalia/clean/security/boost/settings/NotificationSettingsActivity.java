package com.vellalia.clean.security.boost.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseActivity;
import com.vellalia.clean.security.boost.source.settings.GeneralSettingsStore;
import com.vellalia.clean.security.boost.source.settings.ScanSettingsStore;
import com.vellalia.clean.security.boost.util.DialogUtils2;

/**
 * Notification and reminder settings. In smart mode (0) the presenter puts every value back to
 * its default on each load and the rows below the mode are locked; in manual mode (1) they are
 * the user's to change. Option ids: 0 regular scan, 1 low memory, 2 low battery, 3 and 4 CPU
 * temperature in Celsius and Fahrenheit.
 */
public class NotificationSettingsActivity extends BaseActivity implements SettingsContract.SettingsView {

    private SettingsContract.SettingsPresenter presenter;
    private TextView modeText;
    private TextView regularScanText;
    private TextView lowMemoryText;
    private TextView lowBatteryText;
    private TextView cpuTempText;
    private SwitchCompat databaseSwitch;
    private SwitchCompat strangeWifiSwitch;
    private SwitchCompat wifiBoostSwitch;
    private SwitchCompat cpuOptimizationSwitch;
    private SwitchCompat batteryOptimizerSwitch;
    private View[] lockableRows;
    private AlertDialog choiceDialog;
    private int mode;

    public static void start(Context context) {
        context.startActivity(new Intent(context, NotificationSettingsActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.notification_settings_activity;
    }

    @Override
    protected void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        toolbar.setTitle(getString(R.string.notification_settings_title));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        modeText = (TextView) findViewById(R.id.notification_settings_mode_tv);
        regularScanText = (TextView) findViewById(R.id.notification_settings_regular_scan_tv);
        lowMemoryText = (TextView) findViewById(R.id.notification_settings_low_memory_tv);
        lowBatteryText = (TextView) findViewById(R.id.notification_settings_low_battery_tv);
        cpuTempText = (TextView) findViewById(R.id.notification_settings_cpu_temp_tv);
        databaseSwitch = (SwitchCompat) findViewById(R.id.notification_settings_database_swt);
        strangeWifiSwitch = (SwitchCompat) findViewById(R.id.notification_settings_strange_wifi_swt);
        wifiBoostSwitch = (SwitchCompat) findViewById(R.id.notification_settings_wifi_boost_swt);
        cpuOptimizationSwitch = (SwitchCompat) findViewById(R.id.notification_settings_cpu_optimization_swt);
        batteryOptimizerSwitch = (SwitchCompat) findViewById(R.id.notification_settings_battery_optimizer_swt);

        findViewById(R.id.notification_settings_mode_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseMode();
            }
        });
        View regularScanRow = findViewById(R.id.notification_settings_regular_scan_layout);
        regularScanRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseOption(0, presenter.getRegularScanDays());
            }
        });
        View lowMemoryRow = findViewById(R.id.notification_settings_low_memory_layout);
        lowMemoryRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseOption(1, presenter.getLowMemoryPercent());
            }
        });
        View lowBatteryRow = findViewById(R.id.notification_settings_low_battery_layout);
        lowBatteryRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseOption(2, presenter.getLowBatteryPercent());
            }
        });
        View cpuTempRow = findViewById(R.id.notification_settings_cpu_temp_layout);
        cpuTempRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseOption(cpuTempOptionId(), (int) presenter.getCpuHighTemp());
            }
        });
        databaseSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.setDatabaseUpdateEnabled(isChecked);
            }
        });
        strangeWifiSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.setStrangeWifiEnabled(isChecked);
            }
        });
        wifiBoostSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.setWifiBoostEnabled(isChecked);
            }
        });
        cpuOptimizationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.setCpuOptimizationEnabled(isChecked);
            }
        });
        batteryOptimizerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.setBatteryOptimizerEnabled(isChecked);
            }
        });
        lockableRows = new View[]{regularScanRow, lowMemoryRow, lowBatteryRow, cpuTempRow, databaseSwitch,
                strangeWifiSwitch, wifiBoostSwitch, cpuOptimizationSwitch, batteryOptimizerSwitch};
    }

    @Override
    protected void initData() {
        new SettingsPresenterImpl(new ScanSettingsStore(this), new GeneralSettingsStore(this), this);
    }

    @Override
    public void onResult(SettingsContract.SettingsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.setActive(true);
        presenter.loadSettings();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.setActive(false);
        if (choiceDialog != null && choiceDialog.isShowing()) {
            choiceDialog.dismiss();
        }
    }

    private void chooseMode() {
        final String[] labels = new String[]{getString(R.string.settings_notification_mode_smart),
                getString(R.string.settings_notification_mode_manual)};
        final RegularScanAdapter adapter = new RegularScanAdapter(this, labels);
        adapter.setSelectedPosition(mode);
        choiceDialog = DialogUtils2.showSingleChoiceDialog(this, getString(R.string.settings_notification_mode_title),
                mode, adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.setNotificationMode(which);
                        presenter.loadSettings();
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Offers the option's labels, the current value checked; the picked value is stored and the
     * rows are shown again.
     */
    private void chooseOption(final int optionId, int currentValue) {
        final int[] values = presenter.getOptionValues(optionId);
        final RegularScanAdapter adapter = new RegularScanAdapter(this, presenter.getOptionLabels(optionId));
        int current = presenter.indexOfOption(optionId, currentValue);
        adapter.setSelectedPosition(current);
        choiceDialog = DialogUtils2.showSingleChoiceDialog(this, presenter.getNotificationLabel(optionId),
                current, adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int value = values[which];
                        switch (optionId) {
                            case 0:
                                presenter.setRegularScanDays(value);
                                break;
                            case 1:
                                presenter.setLowMemoryPercent(value);
                                break;
                            case 2:
                                presenter.setLowBatteryPercent(value);
                                break;
                            default:
                                presenter.setCpuHighTemp(value);
                                break;
                        }
                        presenter.loadSettings();
                        dialog.dismiss();
                    }
                });
    }

    /**
     * The stored unit is the unit's label, so it is compared with the Fahrenheit label.
     */
    private int cpuTempOptionId() {
        return TextUtils.equals(presenter.getTempUnit(), getString(R.string.common_unit_fahrenheit)) ? 4 : 3;
    }

    private String labelOf(int optionId, int value) {
        int index = presenter.indexOfOption(optionId, value);
        String[] labels = presenter.getOptionLabels(optionId);
        return index >= 0 ? labels[index] : String.valueOf(value);
    }

    private void setRowsEnabled(boolean enabled) {
        for (View row : lockableRows) {
            row.setEnabled(enabled);
            row.setAlpha(enabled ? 1f : 0.4f);
        }
    }

    @Override
    public void showNotificationMode(int mode) {
        this.mode = mode;
        modeText.setText(mode == 0 ? getString(R.string.settings_notification_mode_smart)
                : getString(R.string.settings_notification_mode_manual));
    }

    @Override
    public void showDatabaseUpdateEnabled(boolean enabled) {
        databaseSwitch.setChecked(enabled);
    }

    @Override
    public void showRegularScanLabel(String timeLabel) {
        regularScanText.setText(timeLabel);
    }

    @Override
    public void showLowMemoryPercent(int boostMemorySize) {
        lowMemoryText.setText(labelOf(1, boostMemorySize));
    }

    @Override
    public void showStrangeWifiEnabled(boolean autoScan) {
        strangeWifiSwitch.setChecked(autoScan);
    }

    @Override
    public void showWifiBoostEnabled(boolean notify) {
        wifiBoostSwitch.setChecked(notify);
    }

    @Override
    public void showCpuOptimizationEnabled(boolean vibrate) {
        cpuOptimizationSwitch.setChecked(vibrate);
    }

    @Override
    public void showBatteryOptimizerEnabled(boolean shortcut) {
        batteryOptimizerSwitch.setChecked(shortcut);
    }

    @Override
    public void showLowBatteryPercent(int percent) {
        lowBatteryText.setText(labelOf(2, percent));
    }

    @Override
    public void showCpuHighTemp(float cpuHighTemp) {
        cpuTempText.setText(labelOf(cpuTempOptionId(), (int) cpuHighTemp));
    }

    /**
     * Smart mode: the values were just reset, so the rows are locked.
     */
    @Override
    public void showDefaults() {
        setRowsEnabled(false);
    }

    /**
     * Manual mode (smart mode off): the rows can be changed.
     */
    @Override
    public void showDisabledState() {
        setRowsEnabled(true);
    }
}
