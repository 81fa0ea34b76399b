/*
 * Holds fifteen typed view references that a subclass fills once at construction. The subclass
 * locates and casts the views and passes them in, and callers then read the public final fields
 * directly instead of searching the view tree.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ActivityNewAboutBinding extends ViewDataBinding {
    public final ImageView imageviewFb;
    public final ImageView imageviewImg1;
    public final ImageView imageviewInstagram;
    public final ImageView imageviewLinkedin;
    public final ImageView imageviewTwitter;
    public final ImageView imageviewWebsite;
    public final TextView textviewTxt2;
    public final TextView textviewTxt3;
    public final TextView textviewTxt4;
    /**
     * Typed as a plain View, so callers must cast it to reach any widget-specific API.
     */
    public final View toolbarParent;
    public final TextView tvFb;
    public final TextView tvInstagram;
    public final TextView tvLinkedin;
    public final TextView tvTwitter;
    public final TextView tvWww;

    /**
     * Protected, so only a subclass that supplies the already-cast views can build it.
     * _localFieldCount goes to ViewDataBinding and sets how many observable fields can be tracked.
     */
    protected ActivityNewAboutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView imageviewFb
            , ImageView imageviewImg1
            , ImageView imageviewInstagram
            , ImageView imageviewLinkedin
            , ImageView imageviewTwitter
            , ImageView imageviewWebsite
            , TextView textviewTxt2
            , TextView textviewTxt3
            , TextView textviewTxt4
            , View toolbarParent
            , TextView tvFb
            , TextView tvInstagram
            , TextView tvLinkedin
            , TextView tvTwitter
            , TextView tvWww
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Fields are final and assigned only here, so each binding keeps the same views for its
        // whole lifetime.
        this.imageviewFb = imageviewFb;
        this.imageviewImg1 = imageviewImg1;
        this.imageviewInstagram = imageviewInstagram;
        this.imageviewLinkedin = imageviewLinkedin;
        this.imageviewTwitter = imageviewTwitter;
        this.imageviewWebsite = imageviewWebsite;
        this.textviewTxt2 = textviewTxt2;
        this.textviewTxt3 = textviewTxt3;
        this.textviewTxt4 = textviewTxt4;
        this.toolbarParent = toolbarParent;
        this.tvFb = tvFb;
        this.tvInstagram = tvInstagram;
        this.tvLinkedin = tvLinkedin;
        this.tvTwitter = tvTwitter;
        this.tvWww = tvWww;
    }

}
