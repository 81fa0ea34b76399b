/*
 * Holds public typed references to seven views of a news layout, among them the ListView listNews,
 * the RelativeLayouts rlNotifKosong and relativeLayoutTidakAdaJaringan, and the Button
 * butonCobaLagi. The protected constructor takes each view already cast and stores it once. The
 * local field count is passed straight to ViewDataBinding.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class ActivityAllNewsBinding extends ViewDataBinding {
    public final android.widget.Button butonCobaLagi;
    public final android.widget.ImageView imgNotifKosong;
    public final android.widget.LinearLayout linearLayoutAllNews;
    public final android.widget.ListView listNews;
    public final android.widget.RelativeLayout relativeLayoutTidakAdaJaringan;
    public final android.widget.RelativeLayout rlNotifKosong;
    /**
     * Typed as plain View, so this binding does not fix the concrete class of the toolbar
     * container.
     */
    public final android.view.View toolbarParent;

    protected ActivityAllNewsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button butonCobaLagi, android.widget.ImageView imgNotifKosong
        , android.widget.LinearLayout linearLayoutAllNews, android.widget.ListView listNews
        , android.widget.RelativeLayout relativeLayoutTidakAdaJaringan, android.widget.RelativeLayout rlNotifKosong
        , android.view.View toolbarParent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.butonCobaLagi = butonCobaLagi;
        this.imgNotifKosong = imgNotifKosong;
        this.linearLayoutAllNews = linearLayoutAllNews;
        this.listNews = listNews;
        this.relativeLayoutTidakAdaJaringan = relativeLayoutTidakAdaJaringan;
        this.rlNotifKosong = rlNotifKosong;
        this.toolbarParent = toolbarParent;
    }

}
