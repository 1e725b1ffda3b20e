/*
 * Binds every list row except the first: the app name, an optional formatted size, an icon, and a
 * checkbox mirrored into the ProcessInfo. The icon comes from the icon cache's file when that file
 * exists, and otherwise from the process's own drawable. Listeners and options are set through
 * chained setters before the adapter uses the delegate; setIconCache must be called before
 * binding, because convert reads it unconditionally. Tapping the checkbox container toggles the
 * checkbox, whose listener writes the new state back and notifies the selection listener, while a
 * tap on the row goes to the item listener.
 */
package com.vellalia.clean.security.boost.memory.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.util.icon.IconCache;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fast.android.boostlibrary.model.ProcessInfo;
import com.fast.android.boostlibrary.util.FormatUtils;

import java.io.File;
import com.adapter.list.multitype.delegate.ItemDelegate;
import com.vellalia.clean.security.boost.ailocklib.adapter.GenericViewHolder;

/**
 * The common adapter pattern definition for displaying process items.
 */
public class ProcessItemDelegate implements ItemDelegate<ProcessInfo> {

  /**
   * Asked for a cached icon file path by package name on each bind.
   */
  private IconCache selectionManager;
  /**
   * When true, each bind makes the size label visible and fills it; when false, convert leaves the
   * label untouched.
   */
  private boolean showSize;

  private OnItemClickListener itemClickListener;
  private OnSelectionChangedListener checkListener;

  public interface OnItemClickListener {
    void onItemClick(ProcessInfo info);
  }

  public interface OnSelectionChangedListener {
    void onSelectionChanged();
  }

  @Override public int getLayoutId() {
    return R.layout.boost_list_item;
  }

  // every row except the first one, which is the title
  @Override public boolean isForViewType(ProcessInfo item, int position) {
    return position != 0;
  }

  @Override public void convert(GenericViewHolder holder, final ProcessInfo process, int position) {
    holder.setText(R.id.boost_list_title_textview, process.getAppName());

    if (showSize) {
      TextView textView = (TextView) holder.getView(R.id.boost_list_size_textview);
      textView.setVisibility(View.VISIBLE);
      textView.setText(FormatUtils.formatSize(process.getSize()));
    }

    String iconPath = selectionManager.getIconPath(process.getPackageName());
    SimpleDraweeView icon = (SimpleDraweeView) holder.getView(R.id.boost_list_title_img);
    // An existing regular file takes priority over the process drawable; when neither is
    // available, the image view is not reset.
    File imgFile = new File(iconPath);
    if (imgFile.isFile() && imgFile.exists()) {
      icon.setImageURI(Uri.fromFile(imgFile));
    } else if (process.getIcon() != null) {
      icon.setImageDrawable(process.getIcon());
    }

    View item = holder.getView(R.id.boost_list_item_layout);

    final CheckBox checkBox = (CheckBox) holder.getView(R.id.boost_list_item_checkbox);
    // The old listener is removed before setChecked, so that restoring a recycled row's state does
    // not fire it and report a change the user never made.
    checkBox.setOnCheckedChangeListener(null);
    checkBox.setChecked(process.isChecked());
    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        process.setChecked(isChecked);
        if (checkListener != null) {
          checkListener.onSelectionChanged();
        }
      }
    });
    // A tap anywhere on the container flips the checkbox, which runs the listener above just as a
    // direct tap would.
    holder.setOnClickListener(R.id.boost_list_item_checkbox_container_layout, new View.OnClickListener() {
      @Override public void onClick(View v) {
        checkBox.setChecked(!checkBox.isChecked());
      }
    });

    item.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (itemClickListener != null) {
          itemClickListener.onItemClick(process);
        }
      }
    });

    // Status 3 rows are drawn at half opacity; every other status is reset to full opacity, so a
    // recycled row doesn't keep the dimmed look.
    if (process.getStatus() != 3) {
      item.setAlpha(1.0f);
    } else {
      item.setAlpha(0.5f);
    }
  }

  /**
   * Each setter returns this, so the adapter can configure the delegate in one chained expression.
   */
  public ProcessItemDelegate setItemClickListener(OnItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
    return this;
  }

  public ProcessItemDelegate setCheckListener(OnSelectionChangedListener checkListener) {
    this.checkListener = checkListener;
    return this;
  }

  public ProcessItemDelegate setIconCache(IconCache selectionManager) {
    this.selectionManager = selectionManager;
    return this;
  }

  public ProcessItemDelegate setShowSize(boolean showSize) {
    this.showSize = showSize;
    return this;
  }
}
