/*
 * Click handler for the delete button of one outer notification row. It holds the row's view
 * holder and that row's NotifyMessage, and on click it asks the holder to drop the app from the
 * list.
 */
package com.vellalia.clean.security.boost.notify.manager;

import android.view.View;

import com.quick.android.notifylibrary.data.model.NotifyMessage;

final class DeleteClickListener implements View.OnClickListener {

    private final NotifyMessageAdapter2.AppViewHolder holder;
    private final NotifyMessage app;

    private DeleteClickListener(NotifyMessageAdapter2.AppViewHolder holder, NotifyMessage app) {
        this.holder = holder;
        this.app = app;
    }

    public static View.OnClickListener create(NotifyMessageAdapter2.AppViewHolder holder, NotifyMessage app) {
        return new DeleteClickListener(holder, app);
    }

    @Override
    public void onClick(View v) {
        holder.removeApp(app, v);
    }
}
