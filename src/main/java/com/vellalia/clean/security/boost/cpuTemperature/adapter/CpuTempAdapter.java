/*
 * Builds the CPU list adapter from one header row and any number of app rows.
 */
package com.vellalia.clean.security.boost.cpuTemperature.adapter;

import android.content.Context;

import com.fast.android.boostlibrary.model.ProcessInfo;

import java.util.List;
import com.adapter.list.multitype.MultiTypeAdapter;

public class CpuTempAdapter extends MultiTypeAdapter<ProcessInfo> {
    public CpuTempAdapter(Context context, List<ProcessInfo> datas) {
        super(context, datas);
        // The header counts the rows after position 0, so a list of 6 items shows 5, and an empty
        // list gives -1.
        int num = datas.size() - 1;
        addItemDelegate(new CpuTitleItemDelegate().setPosition(num));
        addItemDelegate(new CpuAppItemDelegate());
    }
}
