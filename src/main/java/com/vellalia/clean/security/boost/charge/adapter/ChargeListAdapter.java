/*
 * Shows a list of ProcessInfo items through one ChargeItemDelegate, which the constructor creates,
 * wires with the given click and checked listeners, and registers.
 */
package com.vellalia.clean.security.boost.charge.adapter;

import android.content.Context;

import com.adapter.list.multitype.MultiTypeAdapter;
import com.fast.android.boostlibrary.model.ProcessInfo;

import java.util.List;

public class ChargeListAdapter extends MultiTypeAdapter<ProcessInfo> {


    public ChargeListAdapter(Context context, List<ProcessInfo> datas,
                             ChargeItemDelegate.ItemClickListener itemClickListener, ChargeItemDelegate.CheckedChangeListener checkedChangeListener) {
        super(context, datas);
        ChargeItemDelegate chargeItemDelegate = new ChargeItemDelegate();
        // Either listener may be null, because the delegate checks each one before calling it.
        chargeItemDelegate.setCheckedListener(checkedChangeListener).setItemClickListener(itemClickListener);
        addItemDelegate(chargeItemDelegate);
    }

}
