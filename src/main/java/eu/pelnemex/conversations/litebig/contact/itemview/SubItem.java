/*
 * SubItem is a FlexibleAdapter row that shows one of three kinds of entry: a roster contact, a
 * rekomendasiSingle entry, or a group bookmark. The kind is chosen by which constructor argument
 * is non-null, and contact is checked first. bindViewHolder fills the shared ChildViewHolder views
 * and installs tap, long-tap and avatar-tap listeners. For contact and group rows these listeners
 * cast the activity to StartConversationBaruActivity and call back into it, or start other
 * activities. Avatar pictures in the popup dialogs go through loadAvatar. It uses a cached bitmap
 * when one exists; otherwise it shows a colour placeholder and runs a BitmapWorkerTask, which is
 * tracked through an AsyncDrawable so a stale load on the same ImageView can be cancelled.
 */
package eu.pelnemex.conversations.litebig.contact.itemview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;
import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.entities.Account;
import eu.pelnemex.conversations.entities.Bookmark;
import eu.pelnemex.conversations.entities.Contact;
import eu.pelnemex.conversations.entities.ListItem;
import eu.pelnemex.conversations.entities.MucOptions;
import eu.pelnemex.conversations.litebig.chat.PreviewProfilePictureActivity;
import eu.pelnemex.conversations.litebig.contact.ConferenceDetailActivity;
import eu.pelnemex.conversations.litebig.contact.RecommendationPageActivity;
import eu.pelnemex.conversations.litebig.contact.StartConversationBaruActivity;
import eu.pelnemex.conversations.litebig.contact.model.Rekomendasi;
import eu.pelnemex.conversations.litebig.contact.model.RekomendasiSingle;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;
import eu.pelnemex.conversations.ui.XmppActivity;
import eu.pelnemex.conversations.ui.util.AvatarWorkerTask;
import eu.pelnemex.conversations.utils.UIHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

/**
 * One instance wraps one list entry. It also serves as a context-menu listener that inflates the
 * same menus the long-tap popups use.
 */
public class SubItem extends AbstractFlexibleItem<SubItem.ChildViewHolder> implements View.OnCreateContextMenuListener
{

    /**
     * The adapter, holder, payloads and position fields are overwritten on every bind, so they
     * reflect only the most recent binding of this item.
     */
    public FlexibleAdapter<IFlexible> adapter;
    public ChildViewHolder childViewHolder;
    public List<Object> payloads;
    /**
     * The context is used for popups, intents and resources. In onCreateContextMenu it is cast to
     * Activity, so it must be one there.
     */
    private Context context;
    /**
     * Contact and group listeners cast this to StartConversationBaruActivity, so those rows only
     * work when hosted by that activity. avatarService() is also read from it for loadAvatar.
     */
    private XmppActivity activity;
    private MucOptions.User recommendations;
    /**
     * Exactly one of conference, contact and rekomendasiSingle is expected to be non-null. If more
     * than one is set, bindViewHolder takes contact first, then rekomendasiSingle, then
     * conference.
     */
    private ListItem conference;
    private ListItem contact;
    public int position;
    private String id;
    /**
     * Shared by the contact and group row taps. It is set on the first tap and nothing in this
     * class clears it, so later row taps on the same SubItem instance do nothing until a new
     * instance is created.
     */
    private boolean isklik = false; //buat biar ga double klik saat masuk ke conversation
    private int recommendationSize;
    private RekomendasiSingle rekomendasiSingle;
    private int groupSize;


    /**
     * All three constructors mark the item visible and swipeable for FlexibleAdapter. This is the
     * only one that also records groupSize.
     */
    public SubItem(String id, Context context, XmppActivity activity, MucOptions.User recommendations, ListItem conference, ListItem contact,
                   int recommendationSize, int groupSize) {
        this.id = id;
        this.context = context;
        this.activity = activity;
        this.recommendations = recommendations;
        this.conference = conference;
        this.contact = contact;
        this.recommendationSize = recommendationSize;
        this.groupSize = groupSize;
        setHidden(false);
        setSwipeable(true);
    }

    /**
     * Same as the first constructor without groupSize. Pass exactly one of conference and contact
     * as non-null to pick the row kind.
     */
    public SubItem(String id, Context context, XmppActivity activity, MucOptions.User recommendations, ListItem conference, ListItem contact,
                   int recommendationSize) {
        this.id = id;
        this.context = context;
        this.activity = activity;
        this.recommendations = recommendations;
        this.conference = conference;
        this.contact = contact;
        this.recommendationSize = recommendationSize;
        setHidden(false);
        setSwipeable(true);
    }

    /**
     * Builds a rekomendasiSingle row. conference and contact should be null here, because a
     * non-null contact would take precedence in bindViewHolder and the rekomendasiSingle data
     * would never be shown.
     */
    public SubItem(String id, Context context, XmppActivity activity, RekomendasiSingle rekomendasiSingle, ListItem conference, ListItem contact) {
        this.id = id;
        this.context = context;
        this.activity = activity;
        this.rekomendasiSingle = rekomendasiSingle;
        this.conference = conference;
        this.contact = contact;
        setHidden(false);
        setSwipeable(true);
    }

    /**
     * Equality depends only on the id string, not on which entry is wrapped, so two items with the
     * same id compare equal even if one is a contact and the other a group. id must be non-null or
     * this throws.
     */
    @Override
    public boolean equals(Object inObject) {
        if (inObject instanceof  SubItem) {
            SubItem inItem = (SubItem) inObject;
            return this.id.equals(inItem.id);
        }
        return false;
    }

    /**
     * The adapter inflates this layout and hands the view to createViewHolder. ChildViewHolder
     * expects the ids contact_photo, expandedListItem, status and ivgoto in it.
     */
    @Override
    public int getLayoutRes() {
        return R.layout.list_item;
    }

    @Override
    public ChildViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ChildViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ChildViewHolder holder, int position, List<Object> payloads) {
        // position is stored for onCreateContextMenu. The other three fields are kept only as
        // public state.
        this.position = position;
        this.adapter = adapter;
        this.childViewHolder = holder;
        this.payloads = payloads;
        //Bind here the view with your values
        if(contact != null) //contact
        {
            holder.chev.setVisibility(View.GONE);
            holder.status.setVisibility(View.VISIBLE);
            holder.expandedListItem.setText(contact.getDisplayName());


            // Always uses the first account, so getAccounts() must be non-empty. The roster lookup
            // must also return a Contact for this jid, or the presence calls below throw.
            Account account = activity.xmppConnectionService.getAccounts().get(0);
            Contact kontak = account.getRoster().getContact(contact.getJid());

            // Three cases: a null status list and an empty list both show the first_status string,
            // and a non-empty list shows its first entry, truncated with an ellipsis at the end.
            if(kontak.getPresences().getStatusMessages() == null) {
                holder.status.setText(activity.getResources().getString(R.string.first_status));
            }
            else if(kontak.getPresences().getStatusMessages().size() > 0){
                holder.status.setText(kontak.getPresences().getStatusMessages().get(0));
                holder.status.setEllipsize(TextUtils.TruncateAt.END);
            } else {
                System.out.println("status = " + kontak.getPresences().getStatusMessages().size());
                holder.status.setText(activity.getResources().getString(R.string.first_status));
            }
            // Status text is always grey, whichever of the three cases supplied it.
            holder.status.setTextColor(Color.parseColor("#9e9e9e"));

            // The row thumbnail is loaded by AvatarWorkerTask. The avatar in the tap dialog goes
            // through this class's own loadAvatar instead.
            AvatarWorkerTask.loadAvatar(contact, holder.contact_photo, R.dimen.avatar_on_conversation_overview);

            // contact is cast to Contact here and in every listener of this branch, so the
            // ListItem passed as contact must be a Contact.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(isklik == false) {
                        isklik = true;
                        ((StartConversationBaruActivity)activity).openConversationForContact((Contact)contact);
                    }
                }
            });

            // Returning true consumes the long tap, so the plain tap listener does not also fire
            // and open the conversation.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    PopupMenu popup = new PopupMenu(context, view, Gravity.RIGHT);

                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.friend_menu, popup.getMenu());
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {

                            // Blocking and deleting first check cekConnection() and show a toast
                            // when it returns false. Details and start-conversation run without
                            // that check.
                            switch (item.getItemId()) {
                                case R.id.context_contact_block_unblock:
                                    boolean connected = ((StartConversationBaruActivity)activity).cekConnection();
                                    if(connected){
                                        ((StartConversationBaruActivity)activity).toggleContactBlock((Contact)contact);
                                    }else{
                                        Toast.makeText(activity, R.string.cant_block, Toast.LENGTH_SHORT).show();
                                    }
                                    break;
                                case R.id.context_contact_details:
                                    ((StartConversationBaruActivity)activity).switchToContactDetails((Contact)contact, "");
                                    break;
                                case R.id.context_delete_contact:
                                    boolean connectd = ((StartConversationBaruActivity)activity).cekConnection();
                                    if(connectd){
                                        ((StartConversationBaruActivity)activity).deleteContact((Contact)contact);
                                    }else{
                                        Toast.makeText(activity, R.string.cant_delete_friend, Toast.LENGTH_SHORT).show();
                                    }
                                    break;
                                case R.id.context_start_conversation:
                                    Log.d("makanbayam", "onClick 9");
                                    ((StartConversationBaruActivity)activity).openConversationForContact((Contact)contact);
                                    break;
                            }
                            // Every choice is reported as unhandled by returning false. The chosen
                            // action has already run by this point.
                            return false;
                        }
                    });

                    popup.show();
                    return true;
                }
            });

            // Tapping the photo opens a small dialog built from dialog_mode_single with the name,
            // a larger avatar, and chat and info buttons. A new dialog is built on each tap.
            holder.contact_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final View alert = activity.getLayoutInflater().inflate(R.layout.dialog_mode_single, null);
                    TextView nama = (TextView)alert.findViewById(R.id.username);
                    ImageView avatar = (ImageView)alert.findViewById(R.id.avatar);
                    ImageView chat = (ImageView)alert.findViewById(R.id.chat);
                    ImageView detail = (ImageView)alert.findViewById(R.id.info);
                    // Every occurrence of the IPAddress.getDomain() string is removed from the
                    // display name before it is shown.
                    nama.setText(contact.getDisplayName().replace(IPAddress.getDomain(), ""));

                    loadAvatar(contact, avatar);

                    // The dialog is created before the listeners are attached, so each listener
                    // can dismiss it after acting.
                    final AlertDialog alertDialog = new AlertDialog.Builder(activity).setView(alert).create();

                    chat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((StartConversationBaruActivity)activity).openConversationForContact((Contact)contact);
                            alertDialog.dismiss();
                        }
                    });

                    detail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((StartConversationBaruActivity)activity).switchToContactDetails((Contact)contact, "");
                            alertDialog.dismiss();
                        }
                    });

                    nama.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((StartConversationBaruActivity)activity).switchToContactDetails((Contact)contact, "");
                            alertDialog.dismiss();
                        }
                    });

                    // The profile preview receives only the local part of the contact's jid, under
                    // the key "username".
                    avatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, PreviewProfilePictureActivity.class);
                            intent.putExtra("username", contact.getJid().getLocal());
                            context.startActivity(intent);
                            alertDialog.dismiss();
                        }
                    });

                    alertDialog.show();
                    // Width is fixed to the three_hundred_dp dimension converted to pixels, and
                    // height wraps the content. The window is sized right after show().
                    alertDialog.getWindow().setLayout(context.getResources().getDimensionPixelSize(R.dimen.three_hundred_dp), ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            });
        }
        else if(rekomendasiSingle != null) //recom single
        {
            // rekomendasiSingle rows show the chevron, hide the status line, and use the entry's
            // own bitmap directly instead of an avatar loader.
            holder.chev.setVisibility(View.VISIBLE);
            holder.status.setVisibility(View.GONE);
            holder.expandedListItem.setText(rekomendasiSingle.getName());
            holder.contact_photo.setImageBitmap(rekomendasiSingle.getDp());

            List<MucOptions.User> listNih = rekomendasiSingle.getUserList();

            // Clears a long-tap listener left by an earlier contact or group binding of this
            // recycled holder, so no popup menu opens for this row.
            holder.itemView.setOnLongClickListener(null);

            // The list is built once per bind. For each user it holds the bare real jid without
            // the domain, the conversation name, and the full bare jid. Every user must have a
            // non-null real jid and conversation.
            ArrayList<Rekomendasi> yangAkanDikirim = new ArrayList<>();
            for(MucOptions.User ucer: listNih)
            {
                yangAkanDikirim.add(new Rekomendasi(
                        ucer.getRealJid().asBareJid().toString().replace(IPAddress.getDomain(), ""),
                        ucer.getConversation().getName().toString(),
                        ucer.getRealJid().asBareJid().toString()
                ));
            }

            // The row, the photo and the chevron all start RecommendationPageActivity with the
            // same list under the key "dataDikirim".
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, RecommendationPageActivity.class);
                    //Send parcelable data
                    intent.putParcelableArrayListExtra("dataDikirim",yangAkanDikirim);
                    activity.startActivity(intent);
                }
            });

            holder.contact_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, RecommendationPageActivity.class);
                    //Send parcelable data
                    intent.putParcelableArrayListExtra("dataDikirim",yangAkanDikirim);
                    activity.startActivity(intent);
                }
            });

            holder.chev.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, RecommendationPageActivity.class);
                    //Send parcelable data
                    intent.putParcelableArrayListExtra("dataDikirim",yangAkanDikirim);
                    activity.startActivity(intent);
                }
            });
        }
        else if(conference != null) //group
        {
            //group
            holder.chev.setVisibility(View.GONE);
            // Group rows hide both the chevron and the status line, and clear the status text left
            // over from a recycled contact binding.
            holder.status.setVisibility(View.GONE);
            holder.expandedListItem.setText(conference.getDisplayName());
            holder.status.setText("");

            AvatarWorkerTask.loadAvatar(conference, holder.contact_photo, R.dimen.avatar_on_conversation_overview);

            // This uses the same isklik flag as the contact branch. conference must be a Bookmark
            // because of the cast.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isklik == false) {
                        isklik = true;
                        ((StartConversationBaruActivity)activity).openConversationsForBookmark((Bookmark)conference);
                    }
                }
            });

            // The long tap shows group_menu and consumes the event, as the contact branch does.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    PopupMenu popup = new PopupMenu(context, view, Gravity.RIGHT);

                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.group_menu, popup.getMenu());
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.context_join_conference:
                                    ((StartConversationBaruActivity)activity).openConversationsForBookmark((Bookmark)conference);
                                    break;
                                // Opens ConferenceDetailActivity with action "view_muc" and the
                                // conversation uuid. bookmark.getConversation() must be non-null.
                                // The dialog's info button and name below repeat these same steps.
                                case R.id.context_conference_details:
                                    Bookmark bookmark = (Bookmark)conference;
                                    final Intent intent = new Intent(context, ConferenceDetailActivity.class);
                                    intent.setAction("view_muc");
                                    intent.putExtra("uuid", bookmark.getConversation().getUuid());
                                    context.startActivity(intent);
                                    break;
                                case R.id.context_leave:
                                    // Only leaving a group is gated on cekConnection(). Joining
                                    // and viewing details run offline too.
                                    boolean connected = ((StartConversationBaruActivity)activity).cekConnection();
                                    if(connected){
                                            Log.d("bugLeave", "masuk leave");
                                            ((StartConversationBaruActivity)activity).deleteConference((Bookmark)conference);
                                    }else{
                                        Toast.makeText(activity, R.string.cant_leave, Toast.LENGTH_SHORT).show();
                                    }
                                    break;
                            }
                            return false;
                        }
                    });

                    popup.show();

                    return true;
                }
            });

            // The group dialog uses dialog_mode_multi, which has no avatar view. Both the info
            // button and the name open the details screen.
            holder.contact_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final View alert = activity.getLayoutInflater().inflate(R.layout.dialog_mode_multi, null);
                    TextView nama = (TextView)alert.findViewById(R.id.username);
                    ImageView chat = (ImageView)alert.findViewById(R.id.chat);
                    ImageView detail = (ImageView)alert.findViewById(R.id.info);
                    nama.setText(conference.getDisplayName());

                    final AlertDialog alertDialog = new AlertDialog.Builder(activity).setView(alert).create();

                    chat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((StartConversationBaruActivity)activity).openConversationsForBookmark((Bookmark)conference);
                            alertDialog.dismiss();
                        }
                    });

                    detail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bookmark bookmark = (Bookmark)conference;
                            final Intent intent = new Intent(context, ConferenceDetailActivity.class);
                            intent.setAction("view_muc");
                            intent.putExtra("uuid", bookmark.getConversation().getUuid());
                            context.startActivity(intent);
                            alertDialog.dismiss();
                        }
                    });

                    nama.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bookmark bookmark = (Bookmark)conference;
                            final Intent intent = new Intent(context, ConferenceDetailActivity.class);
                            intent.setAction("view_muc");
                            intent.putExtra("uuid", bookmark.getConversation().getUuid());
                            context.startActivity(intent);
                            alertDialog.dismiss();
                        }
                    });

                    alertDialog.show();
                    alertDialog.getWindow().setLayout(context.getResources().getDimensionPixelSize(R.dimen.three_hundred_dp), ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            });
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        MenuInflater inflater = ((Activity)context).getMenuInflater();
        Intent intent = new Intent();
        if(this.contact != null){
            inflater.inflate(R.menu.friend_menu, menu);
            MenuItem menuItem = menu.findItem(R.id.context_start_conversation);
            menuItem.setIntent(intent);
            menuItem = menu.findItem(R.id.context_contact_details);
            menuItem.setIntent(intent);
            menuItem = menu.findItem(R.id.context_contact_block_unblock);
            menuItem.setIntent(intent);
            menuItem = menu.findItem(R.id.context_delete_contact);
            menuItem.setIntent(intent);
        }else if(this.conference != null){
            inflater.inflate(R.menu.group_menu, menu);
            MenuItem menuItem = menu.findItem(R.id.context_join_conference);
            menuItem.setIntent(intent);
            menuItem = menu.findItem(R.id.context_conference_details);
            menuItem.setIntent(intent);
            menuItem = menu.findItem(R.id.context_leave);
            menuItem.setIntent(intent);
        }else{
            intent.putExtra("position",position - 1);
        }
    }

    /**
     * Returns false when the ImageView's pending task is for the very same item (compared by
     * reference), so the load need not restart. Otherwise it cancels that task and returns true.
     * It also returns true when the view has no pending task.
     */
    public static boolean cancelPotentialWork(ListItem item, ImageView imageView) {
        final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

        if (bitmapWorkerTask != null) {
            final ListItem oldItem = bitmapWorkerTask.item;
            if (oldItem != null && item == oldItem) {
                // bitmap already set to current avatar
                return false;
            } else {
                // cancel previous task
                bitmapWorkerTask.cancel(true);
            }
        }
        return true;
    }

    /**
     * Finds the task only through an AsyncDrawable currently set on the view. It returns null for
     * any other drawable, a null view, or a task that has already been garbage-collected.
     */
    private static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                return asyncDrawable.getBitmapWorkerTask();
            }
        }
        return null;
    }

    /**
     * Runs only when cancelPotentialWork allows it. It first tries a synchronous avatarService
     * lookup at a size of getPixel(48). On a hit, the bitmap is set at once on a transparent
     * background.
     */
    public void loadAvatar(ListItem item, ImageView imageView) {
        if (cancelPotentialWork(item, imageView)) {
            final Bitmap bm = activity.avatarService().get(item, activity.getPixel(48), true);
            if (bm != null) {
                cancelPotentialWork(item, imageView);
                imageView.setImageBitmap(bm);
                imageView.setBackgroundColor(Color.TRANSPARENT);
            } else {
                Log.d("colorCode", "" + UIHelper.getColorForName(item.getJid() != null ? item.getJid().asBareJid().toString() : item.getDisplayName()));
                imageView.setImageDrawable(null);
                // The placeholder colour comes from UIHelper.getColorForName, using the bare jid
                // when one exists and the display name otherwise.
                imageView.setImageDrawable(new ColorDrawable(UIHelper.getColorForName(item.getJid() != null ? item.getJid().asBareJid().toString() : item.getDisplayName())));
                // The AsyncDrawable replaces the colour drawable and carries the task, so a later
                // cancelPotentialWork on this view can find and cancel it.
                final BitmapWorkerTask task = new BitmapWorkerTask(imageView);
                final AsyncDrawable asyncDrawable = new AsyncDrawable(activity.getResources(), null, task);
                imageView.setImageDrawable(asyncDrawable);
                // If the AsyncTask executor refuses the task, the exception is dropped and the
                // view keeps the AsyncDrawable without ever receiving a bitmap.
                try {
                    task.execute(item);
                } catch (final RejectedExecutionException ignored) {
                }
            }
        }
    }

    /**
     * A drawable with no real bitmap whose only job is to link an ImageView to its loading task.
     * It holds the task weakly so the drawable does not keep a finished task alive.
     */
    static class AsyncDrawable extends BitmapDrawable {
        private final WeakReference<BitmapWorkerTask> bitmapWorkerTaskReference;

        public AsyncDrawable(Resources res, Bitmap bitmap, BitmapWorkerTask bitmapWorkerTask) {
            super(res, bitmap);
            bitmapWorkerTaskReference = new WeakReference<>(bitmapWorkerTask);
        }

        public BitmapWorkerTask getBitmapWorkerTask() {
            return bitmapWorkerTaskReference.get();
        }
    }

    /**
     * An inner, non-static class, because it reads avatarService() and getPixel from the enclosing
     * item's activity.
     */
    class BitmapWorkerTask extends AsyncTask<ListItem, Void, Bitmap>
    {
        private final WeakReference<ImageView> imageViewReference;
        /**
         * Compared by cancelPotentialWork. Nothing in this class assigns it, so it stays null.
         */
        private ListItem item = null;

        public BitmapWorkerTask(ImageView imageView) {
            imageViewReference = new WeakReference<>(imageView);
        }

        @Override
        protected Bitmap doInBackground(ListItem... params) {
            // Runs on a background thread and passes isCancelled() as the third argument of the
            // same avatarService lookup used in loadAvatar.
            return activity.avatarService().get(params[0], activity.getPixel(48), isCancelled());
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // The bitmap is applied only if the task was not cancelled and the ImageView is still
            // reachable through the weak reference. The background is also made transparent, as on
            // the synchronous path.
            if (bitmap != null && !isCancelled()) {
                final ImageView imageView = imageViewReference.get();
                if (imageView != null) {
                    imageView.setImageBitmap(bitmap);
                    imageView.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        }
    }

    /**
     * Looks up the four views once when the holder is created. Each bind then only changes their
     * content, visibility and listeners.
     */
    public class ChildViewHolder extends FlexibleViewHolder {

        ImageView contact_photo;
        TextView expandedListItem;
        TextView status;
        ImageView chev;

        public ChildViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            this.contact_photo = (ImageView) view.findViewById(R.id.contact_photo);
            this.expandedListItem = (TextView) view.findViewById(R.id.expandedListItem);
            this.status = (TextView) view.findViewById(R.id.status);
            // chev is the ivgoto image, which is visible only on rekomendasiSingle rows.
            this.chev = (ImageView) view.findViewById(R.id.ivgoto);
        }
    }
}
