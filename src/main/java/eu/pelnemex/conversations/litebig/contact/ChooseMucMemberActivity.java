/*
 * Shows the members of one group chat conversation as a searchable list and offers moderation and
 * contact actions on a long press. onBackendConnected looks up the conversation from the "uuid"
 * intent extra, and updateView then turns the room's users into four parallel lists (name, status,
 * active flag, avatar) and binds them to a MucMemberAdapter. filterContacts swaps in an adapter
 * built from the matching subset of those lists. A long press maps the pressed row's text back to
 * a user in mSelectedUser, which onContextItemSelected and removeFromRoom act on. Affiliation
 * requests pass this activity as the OnAffiliationChanged listener; a success refreshes the list
 * and a failure shows a toast.
 */
package eu.pelnemex.conversations.litebig.contact;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.entities.Bookmark;
import eu.pelnemex.conversations.entities.Contact;
import eu.pelnemex.conversations.entities.Conversation;
import eu.pelnemex.conversations.entities.MucOptions;
import eu.pelnemex.conversations.litebig.contact.adapter.MucMemberAdapter;
import eu.pelnemex.conversations.services.XmppConnectionService;

import java.util.ArrayList;
import java.util.Objects;

import rocks.xmpp.addr.Jid;

/**
 * Implements OnAffiliationChanged so it can pass itself to changeAffiliationInConference and
 * receive each request's outcome.
 */
public class ChooseMucMemberActivity extends AbstractChooseMucMemberActivity implements XmppConnectionService.OnAffiliationChanged{

    private LinearLayout membersView;
    private ListView lvMucMember;
    private TextView tvNoResult;
    private MucMemberAdapter mAdapter;

    /**
     * Parallel lists: index i of each describes the same user, in the order of
     * mucOptions.getUsers(). updateView clears and refills all four in one loop, so they keep the
     * same length.
     */
    private ArrayList<String> name  = new ArrayList<>();
    private ArrayList<String> status  = new ArrayList<>();
    private ArrayList<Boolean> role  = new ArrayList<>();
    private ArrayList<Bitmap> avatar = new ArrayList<>();

    /**
     * Subset of the lists above for the current search needle, kept index-aligned in the same way;
     * filterContacts clears and refills them on each call.
     */
    private ArrayList<String> filteredNames = new ArrayList<>();
    private ArrayList<String> filteredStatus = new ArrayList<>();
    private ArrayList<Boolean> filteredRole = new ArrayList<>();
    private ArrayList<Bitmap> filteredAvatar = new ArrayList<>();

    /**
     * Re-read from preferences on every getStatus call, so onCreateContextMenu sees the value from
     * the last list rebuild.
     */
    private boolean mAdvancedMode =false;
    private MucOptions mucOptions;
    /**
     * Set while the context menu is being built and read later by onContextItemSelected and
     * removeFromRoom. If no user matches the pressed row, it keeps the user from the previous long
     * press.
     */
    private MucOptions.User mSelectedUser = null;
    private Conversation mConversation;
    private String uuid = null;
    /**
     * Replaced by updateView; the context menu searches this list to find the pressed user.
     */
    private ArrayList<MucOptions.User> users = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getResources().getString(R.string.search));
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        membersView = (LinearLayout) findViewById(R.id.muc_members);
        lvMucMember = (ListView) findViewById(R.id.mucmember_list);
        tvNoResult = (TextView) findViewById(R.id.tv_no_result);

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open so a search can be typed straight away.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Returns the affiliation label alone, or in advanced mode the affiliation label followed by
     * the role label in parentheses, as in "<affiliation> (<role>)". As a side effect it updates
     * mAdvancedMode.
     */
    private String getStatus(MucOptions.User user) {
        mAdvancedMode = getPreferences().getBoolean("advanced_muc_mode", false);
        if (mAdvancedMode) {
            return getString(user.getAffiliation().getResId()) + " (" + getString(user.getRole().getResId()) + ")";
        } else {
            return getString(user.getAffiliation().getResId());
        }
    }

    @Override
    public void onBackendConnected() {
        uuid = getIntent().getExtras().getString("uuid");
        System.out.println("choosemucmemberactivity uuid ="+uuid );
        mConversation= xmppConnectionService.findConversationByUuid(uuid);
        System.out.println("choosemucmemberactivity mconversation ="+mConversation );
        updateView();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        // Only the member list gets this menu.
        if (v.getId() == R.id.mucmember_list) {

            ListView lv = (ListView) v;
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
            // Once filterContacts installs a filtered adapter, row positions no longer match
            // indices in users, so the user is found by comparing the row item's string form with
            // each user's row text.
            Object obj = lv.getItemAtPosition(info.position);
            getMenuInflater().inflate(R.menu.muc_details_context, menu);
            System.out.println("object "+obj.toString());

            // Each user is compared the way its row text was built: the contact name, otherwise
            // the nickname. If several users match, the last one in the list is selected.
            for (MucOptions.User user : users) {
                if (user.getContact() != null && user.getContact().showInRoster()) {
                    if (user.getContact().getDisplayName().equals(obj.toString())){
                        this.mSelectedUser = user;
                    }
                } else if (user.getRealJid() != null) {
                    String rowText = user.getContact() != null ? user.getContact().getDisplayName()
                            : (user.getName() == null ? "" : user.getName());
                    if (rowText.equals(obj.toString())){
                      menu.findItem(R.id.add_friend).setVisible(true);
                      this.mSelectedUser = user;
                    }
                } else {
                    if (user.getName().equals(obj.toString())) {
                        this.mSelectedUser = user;
                    }
                }
            }

            // Drops focus from the search field and hides the keyboard before the menu appears.
            mOwnSearchEditText.clearFocus();
            InputMethodManager imm = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
            View view = getCurrentFocus();
            if (view != null && imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            // The own occupant entry, whose affiliation decides which moderation entries appear;
            // mucOptions is set by updateView.
            MucOptions.User self = mucOptions.getSelf();
            Contact contact = mSelectedUser.getContact();

            menu.setHeaderTitle(obj.toString());
            // Users with a real JID get the full action set. For the others only the private
            // message entry is set, and it is visible only when their role ranks PARTICIPANT.
            if (mSelectedUser.getRealJid() != null) {
                MenuItem startConversation = menu.findItem(R.id.start_conversation);
                MenuItem addFriend=menu.findItem(R.id.add_friend);
                MenuItem giveMembership = menu.findItem(R.id.give_membership);
                MenuItem removeMembership = menu.findItem(R.id.remove_membership);
                MenuItem giveAdminPrivileges = menu.findItem(R.id.give_admin_privileges);
                MenuItem removeAdminPrivileges = menu.findItem(R.id.remove_admin_privileges);
                MenuItem removefromRoom= menu.findItem(R.id.remove_from_room);
                MenuItem banfromConference = menu.findItem(R.id.ban_from_conference);
                MenuItem invite = menu.findItem(R.id.invite);
                startConversation.setVisible(true);


                // Add friend is made visible only for a contact that exists but is not shown in
                // the roster; this block never hides the entry.
                if ((contact != null && contact.showInRoster()) || contact == null){
                }else if (contact != null && !contact.showInRoster()){
                    addFriend.setVisible(true);
                }

                // Invite is offered when the selected user's role is NONE.
                if(mSelectedUser.getRole()== MucOptions.Role.NONE){
                    invite.setVisible(true);
                }

                // Moderation entries appear only when the own affiliation ranks ADMIN and also
                // outranks the selected user's affiliation.
                if(self.getAffiliation().ranks(MucOptions.Affiliation.ADMIN)
                        && self.getAffiliation().outranks(mSelectedUser.getAffiliation())) {
                    // Advanced mode offers separate membership and ban entries. Otherwise a single
                    // remove entry is shown, which goes through removeFromRoom.
                    if (mAdvancedMode) {
                        if (mSelectedUser.getAffiliation()== MucOptions.Affiliation.NONE) {
                            giveMembership.setVisible(true);

                        } else {
                            removeMembership.setVisible(true);

                        }
                        banfromConference.setVisible(true);
                    }else{
                        removefromRoom.setVisible(true);
                    }

                    // Owner-level accounts can also toggle admin status: grant it to anyone who is
                    // not ADMIN, or revoke it back to MEMBER.
                    if (self.getAffiliation().ranks(MucOptions.Affiliation.OWNER)) {
                        if(mSelectedUser.getAffiliation()!= MucOptions.Affiliation.ADMIN) {
                            giveAdminPrivileges.setVisible(true);
                        }else{
                            removeAdminPrivileges.setVisible(true);
                        }
                    }
                }
            }else{
                menu.findItem(R.id.send_private_message).setVisible(mSelectedUser.getRole().ranks(MucOptions.Role.PARTICIPANT));
            }

        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The selected user's real JID; it may be null for users without one.
        final Jid jid = mSelectedUser.getRealJid();

        switch (item.getItemId()) {
            case R.id.action_contact_details:
                final Contact contact = mSelectedUser.getContact();
                if (contact != null) {
                    switchToContactDetails(contact, "");
                }
                break;
            case R.id.send_private_message:
                privateMsgInMuc(mConversation, mSelectedUser.getName());
                break;
            case R.id.give_membership:
                this.xmppConnectionService.changeAffiliationInConference(this.mConversation,
                        jid,
                        MucOptions.Affiliation.MEMBER,
                        this);
                break;
            case R.id.give_admin_privileges:
                // A non-cancelable progress dialog. The connection is checked before the request
                // is sent; when offline, a toast is shown and the dialog is dismissed at once.
                ProgressDialog giveAdmin = ProgressDialog.show(this, getString(R.string.give_admin), getString(R.string.please_wait), false, false);

                boolean isConnect = cekConnection();
                if (isConnect) {
                    this.xmppConnectionService.changeAffiliationInConference(this.mConversation,
                            jid,
                            MucOptions.Affiliation.ADMIN,
                            this);

                    delay(giveAdmin);
                }else{
                    displayToast(getString(R.string.cant_admin));
                    giveAdmin.dismiss();
                }
                break;
            case R.id.remove_membership:
                this.xmppConnectionService.changeAffiliationInConference(this.mConversation,
                        jid,
                        MucOptions.Affiliation.NONE,
                        this);
                break;
            case R.id.remove_admin_privileges:
                ProgressDialog removeAdmin = ProgressDialog.show(this, getString(R.string.dismiss_admin), getString(R.string.please_wait), false, false);

                boolean isConnect2 = cekConnection();
                if (isConnect2) {
                    this.xmppConnectionService.changeAffiliationInConference(this.mConversation,
                            jid,
                            MucOptions.Affiliation.MEMBER,
                            this);

                    delay(removeAdmin);
                }else{
                    displayToast(getString(R.string.cant_dismiss_admin));
                    removeAdmin.dismiss();
                }
                break;
            case R.id.remove_from_room:
                removeFromRoom(mSelectedUser);
                break;
            case R.id.ban_from_conference:
                // Banning sets the affiliation to OUTCAST and, if the user still has a role, also
                // sets the role to NONE by nickname.
                this.xmppConnectionService.changeAffiliationInConference(this.mConversation,
                        jid,
                        MucOptions.Affiliation.OUTCAST,
                        this);
                if (mSelectedUser.getRole()!= MucOptions.Role.NONE){
                    this.xmppConnectionService.changeRoleInConference(this.mConversation,
                            mSelectedUser.getName(),
                            MucOptions.Role.NONE);
                }
                break;
            case R.id.start_conversation:
                startConversation(mSelectedUser);
                break;
            case R.id.invite:
                this.xmppConnectionService.directInvite(this.mConversation,
                        jid);
                break;
            case R.id.add_friend:
                Contact contact2 = mSelectedUser.getContact();
                if (contact2 != null) {
                    showAddToRosterDialog(contact2);
                } else {
                    if (jid != null) {
                        // Without a contact object, a one-to-one conversation for the bare JID is
                        // found or created only to obtain a Contact for the roster dialog.
                        Conversation conversation = xmppConnectionService.findOrCreateConversation(mConversation.getAccount(), jid.asBareJid(), false, true);
                        showAddToRosterDialog(conversation.getContact());
                    }
                }
                break;
            default:
                // Unknown item ids go to the superclass; every handled id returns true.
                return super.onContextItemSelected(item);
        }
        return true;
    }


    /**
     * Opens a direct chat with the user's bare JID; nothing happens for users without a real JID.
     */
    protected void startConversation(MucOptions.User user) {
        if (user.getRealJid() != null) {
            Conversation conversation = xmppConnectionService.findOrCreateConversation(mConversation.getAccount(), user.getRealJid().asBareJid(), false, true);
            switchToConversation(conversation);
        }
    }

    /**
     * Asks for confirmation first. The message names the user (the contact display name, otherwise
     * the local part of the real JID) and the room (the bookmark's display name).
     */
    private void removeFromRoom(final MucOptions.User user) {

        Bookmark b = this.mConversation.getBookmark();

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setNegativeButton(R.string.cancel, null);

        if (user.getContact() != null) {
            builder.setMessage(getString(R.string.remove_from_group_text, user.getContact().getDisplayName(), b.getDisplayName()));
        } else {
            builder.setMessage(getString(R.string.remove_from_group_text, user.getRealJid().getLocal(), b.getDisplayName()));
        }

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                ProgressDialog removeMember = ProgressDialog.show(ChooseMucMemberActivity.this, getString(R.string.remove_member), getString(R.string.please_wait), false, false);

                boolean isConnect = cekConnection();
                if (isConnect) {
                    // In members-only rooms the affiliation is reset to NONE and the role to NONE.
                    // In other rooms a second dialog asks whether to ban instead, by setting
                    // OUTCAST.
                    if (mConversation.getMucOptions().membersOnly()) {
                        xmppConnectionService.changeAffiliationInConference(mConversation, user.getRealJid(),
                                MucOptions.Affiliation.NONE, ChooseMucMemberActivity.this);
                        if (user.getRole()!= MucOptions.Role.NONE){
                            xmppConnectionService.changeRoleInConference(mConversation,
                                    mSelectedUser.getName(),
                                    MucOptions.Role.NONE);
                        }
                    } else {
                        AlertDialog.Builder confirmBan = new AlertDialog.Builder(ChooseMucMemberActivity.this);

                        confirmBan.setTitle(R.string.ban_from_conference);
                        confirmBan.setMessage(getString(R.string.removing_from_public_conference, user.getName()));
                        confirmBan.setNegativeButton(R.string.cancel, null);
                        confirmBan.setPositiveButton(R.string.ban_now, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                xmppConnectionService.changeAffiliationInConference(mConversation, user.getRealJid(),
                                        MucOptions.Affiliation.OUTCAST, ChooseMucMemberActivity.this);
                                if (user.getRole()!= MucOptions.Role.NONE){
                                    xmppConnectionService.changeRoleInConference(mConversation,
                                            mSelectedUser.getName(),
                                            MucOptions.Role.NONE);
                                }
                            }
                        });

                        AlertDialog warningDialog = confirmBan.create();
                        warningDialog.show();
                    }
                    // Runs right after the ban dialog is shown, not after the user confirms it.
                    delay(removeMember);
                }else{
                    displayToast(getString(R.string.cant_remove));
                    removeMember.dismiss();
                }
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void displayToast(final String msg){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ChooseMucMemberActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Rebuilds the whole list from the current room state. Each row's name is the contact display
     * name, otherwise the nickname, or "" when that is null.
     */
    public void updateView(){
        invalidateOptionsMenu();

        mucOptions = mConversation.getMucOptions();
        System.out.println("choosemucmemberactivity mucoption ="+mucOptions );
        users = mucOptions.getUsers();

        System.out.println("choosemucmemberactivity user ="+users );
        name.clear();
        status.clear();
        role.clear();
        avatar.clear();

        for(MucOptions.User user : users){
            Contact contact = user.getContact();
            String username = user.getName();

            if(contact!=null) {
                System.out.println("displayname = "+contact.getDisplayName());
                System.out.println("status = " + getStatus(user));
                name.add(contact.getDisplayName());
                status.add(getStatus(user));

            }else{
                System.out.println(( username == null ? "" : username));
                System.out.println("status = " + getStatus(user));
                name.add(( username == null ? "" : username));
                status.add(getStatus(user));
            }

            // Avatar at the size returned by getPixel(48), fetched from the avatar service for
            // each user.
            avatar.add(avatarService().get(user,getPixel(48),false));

            System.out.println("aktif = "+user.getRole()+" "+user.getAccount().isOnlineAndConnected());
            if(user.getRole()==MucOptions.Role.NONE){
                System.out.println("user.getRole = "+user.getRole());
            }
            if(!user.getAccount().isOnlineAndConnected()){
                System.out.println("user.getRole 2= "+user.getRole());
            }
            // A row is active only when the role is not NONE and the account is online and
            // connected. For example, a PARTICIPANT seen while the account is offline is shown as
            // inactive.
            if((user.getRole()==MucOptions.Role.NONE) || !user.getAccount().isOnlineAndConnected()){
                role.add(false);
            }else{
                role.add(true);
            }
        }

        System.out.println("name choose= "+name);
        System.out.println("status = "+status);
        System.out.println("role choose= "+role);
        System.out.println("avatar = "+avatar);

        // A new adapter on each refresh shows the unfiltered list, replacing any filtered view.
        mAdapter = new MucMemberAdapter(ChooseMucMemberActivity.this, name,status,role, avatar);

        lvMucMember.setAdapter(mAdapter);
        // Registered again on each rebuild so long presses on the list open the member context
        // menu.
        registerForContextMenu(lvMucMember);
    }

    @Override
    public void filterContacts(String needle) {
        System.out.println("masuk di filter "+needle);
        filteredNames.clear();
        filteredStatus.clear();
        filteredRole.clear();
        filteredAvatar.clear();

        mAdapter = new MucMemberAdapter(ChooseMucMemberActivity.this,name,status,role, avatar);
        lvMucMember.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        if (needle != null && !needle.equals("")) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                // Matching is a case-insensitive substring test: the needle "an" matches "Dana"
                // because "DANA" contains "AN". A null or empty needle leaves the full list in
                // place.
                if (mAdapter.getDisplayName(i).toUpperCase().contains(needle.toUpperCase())) {
                    System.out.println("conversationlist = "+mAdapter.getDisplayName(i)+" :: "+needle);
                    filteredNames.add(mAdapter.getDisplayName(i));
                    filteredStatus.add(mAdapter.getStatus(i));
                    filteredRole.add(mAdapter.isActive(i));
                    filteredAvatar.add(mAdapter.getAvatar(i));

                }
            }
            mAdapter = new MucMemberAdapter(ChooseMucMemberActivity.this,filteredNames,filteredStatus,filteredRole, filteredAvatar);
            lvMucMember.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }

        // The empty-state text depends on the needle. A non-empty needle with zero rows shows
        // no_search_result with the needle; an empty needle with zero members shows no_friend.
        if((needle != null && !needle.equals(""))) {
            if (lvMucMember.getCount() == 0) {
                System.out.println("masuk 0 needle 1");
                tvNoResult.setVisibility(View.VISIBLE);
                tvNoResult.setText(getResources().getString(R.string.no_search_result, needle));
            } else {
                System.out.println("masuk 1 needle 1");
                tvNoResult.setVisibility(View.GONE);
            }
        }else{
            if (lvMucMember.getCount() == 0) {
                System.out.println("masuk 0 needle 0");
                tvNoResult.setVisibility(View.VISIBLE);
                tvNoResult.setText(getResources().getString(R.string.no_friend));
            } else {
                System.out.println("masuk 1 needle 0");
                tvNoResult.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void refreshUiReal() {
        updateView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onAffiliationChangedSuccessful(Jid jid) {
        refreshUi();
    }

    @Override
    public void onAffiliationChangeFailed(Jid jid, int resId) {
        displayToast(getString(resId, jid.asBareJid().getLocal().toString()));
    }
}
