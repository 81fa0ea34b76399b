/*
 * Covers group details and membership with online accounts. Andi owns rooms made through
 * findOrCreateConversation, and budi or cici join them through directInvite. The tests drive the
 * details, invite, recommendation and member-list screens, and read the outcome from MucOptions on
 * either side. Helpers build a group that budi has joined, find a group's row in the friends tab,
 * remove a member through the long-press menu, and open the member list after checking the details
 * screen's member count. The tests that read getAccounts().get(0) take that account to be budi,
 * which groupWithBudi(String) sets up by creating budi before andi.
 */
package eu.pelnemex.conversations.litebig.contact;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import eu.pelnemex.conversations.AppRule;
import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.Screens;
import eu.pelnemex.conversations.entities.Account;
import eu.pelnemex.conversations.entities.Contact;
import eu.pelnemex.conversations.entities.Conversation;
import eu.pelnemex.conversations.entities.MucOptions;
import eu.pelnemex.conversations.litebig.chat.ChatToolsTest;
import eu.pelnemex.conversations.litebig.contact.adapter.MucMemberAdapter;
import eu.pelnemex.conversations.services.XmppConnectionService;
import eu.pelnemex.conversations.ui.ConversationActivity;
import rocks.xmpp.addr.Jid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A group's details: inviting friends, and the owner making a member an admin. */
@RunWith(RobolectricTestRunner.class)
public class GroupScreensTest {
    /**
     * Fresh service and server for every test.
     */
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void theOwnerInvitesAFriendAndMakesHimAnAdmin() throws Exception {
        Account andi = app.onlineAccount("andi");
        Account budi = app.onlineAccount("budi");
        // Budi becomes a friend first, so that the invite chooser has exactly one person to offer.
        Contact friend = andi.getRoster().getContact(budi.getJid().asBareJid());
        app.service().createContact(friend, true);
        Screens.await(friend::showInRoster);
        // A unique name lets each run create its room fresh.
        Jid room = Jid.of(AppRule.uniqueName("kumpul") + "@conference." + AppRule.SERVER);
        Conversation group = app.service().findOrCreateConversation(andi, room, true, true);
        Screens.await(() -> group.getMucOptions().online());

        // Opens the group details the way view_muc callers do, by the conversation's UUID.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConferenceDetailActivity.class);
        intent.setAction("view_muc");
        intent.putExtra("uuid", group.getUuid());
        intent.putExtra("transfermutedtill", true);
        ConferenceDetailActivity details = Screens.open(intent);
        Screens.tap(details.findViewById(R.id.lytInvite));
        Intent pick = Screens.next(details);
        assertEquals(ChooseContactInsideGroupActivity.class.getName(), pick.getComponent().getClassName());
        ChooseContactInsideGroupActivity chooser = Screens.open(pick);
        ListView friends = chooser.getListView();
        // Only budi is offered, so row 0 is him.
        Screens.await(() -> friends.getAdapter().getCount() == 1);
        Screens.tap(Screens.row(friends, 0));
        Screens.tap(chooser.findViewById(R.id.button_multiple_contact_delete));
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // The chooser sets RESULT_OK itself, and the test then delivers that result to the details
        // screen that asked for it.
        shadowOf(details).receiveResult(pick, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        // The invitation has worked once budi's own conversation for the room exists and is
        // online.
        Screens.await(() -> app.service().find(budi, room) != null && app.service().find(budi, room).getMucOptions().online());

        Screens.tap(details.findViewById(R.id.lytMembers));
        ChooseMucMemberActivity members = Screens.open(Screens.next(details));
        ListView list = members.findViewById(R.id.mucmember_list);
        // The list shows one row, budi, and leaves out andi himself; populateItems lays the rows
        // out so the first child can be long-pressed.
        Screens.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        shadowOf(list).populateItems();
        list.getChildAt(0).performLongClick();
        android.app.AlertDialog menu = (android.app.AlertDialog) Screens.dialog();
        ListView items = menu.getListView();
        // Finds the give-admin entry by its text rather than by a fixed position; if it is
        // missing, admin stays -1 and the check below fails.
        int admin = -1;
        for (int i = 0; i < items.getCount(); i++) {
            if (items.getAdapter().getItem(i).toString().equals(members.getString(R.string.give_admin))) {
                admin = i;
            }
        }
        assertTrue(admin >= 0);
        Screens.tap(Screens.row(items, admin));
        // Passes once andi's view of budi has the admin affiliation.
        Screens.await(() -> {
            MucOptions.User user = group.getMucOptions().findUserByName(budi.getUsername());
            return user != null && user.getAffiliation() == MucOptions.Affiliation.ADMIN;
        });
    }

    @Test
    public void someoneMetInAGroupIsRecommendedAndBecomesAFriend() throws Exception {
        Account andi = app.onlineAccount("andi");
        Account budi = app.onlineAccount("budi");
        Jid room = Jid.of(AppRule.uniqueName("arisan") + "@conference." + AppRule.SERVER);
        Conversation group = app.service().findOrCreateConversation(andi, room, true, true);
        Screens.await(() -> group.getMucOptions().online());
        // Budi is invited into the room without becoming a friend.
        app.service().directInvite(group, budi.getJid());
        // Waits until andi's room knows budi's real JID as well as his nick.
        Screens.await(() -> group.getMucOptions().findUserByName(budi.getUsername()) != null
                && group.getMucOptions().findUserByName(budi.getUsername()).getRealJid() != null);

        // the friends tab as another tab starts it, with the recommendations open
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), StartConversationBaruActivity.class);
        // All three sections are opened, each flag passed as the string true.
        tab.putExtra("expandContact", "true");
        tab.putExtra("expandGroup", "true");
        tab.putExtra("expandRecommend", "true");
        StartConversationBaruActivity friends = Screens.open(tab);
        android.support.v7.widget.RecyclerView list = friends.findViewById(R.id.list);
        // A one-element array lets the lambda record the row it found.
        android.view.View[] row = new android.view.View[1];
        Screens.await(() -> {
            // Scans every adapter position and keeps the row whose name text is budi; positions
            // not laid out yet have no holder and are skipped until a later poll.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                android.support.v7.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                android.view.View name = holder == null ? null : holder.itemView.findViewById(R.id.expandedListItem);
                if (name != null && ((android.widget.TextView) name).getText().toString().equals(budi.getUsername())) {
                    row[0] = holder.itemView;
                }
            }
            return row[0] != null;
        });
        Screens.tap(row[0]);
        Intent page = Screens.next(friends);
        assertEquals(RecommendationPageActivity.class.getName(), page.getComponent().getClassName());
        RecommendationPageActivity recommended = Screens.open(page);
        assertEquals(budi.getUsername(), ((android.widget.TextView) recommended.findViewById(R.id.txtName)).getText().toString());
        // Adding from the recommendation page asks for confirmation, and the positive button makes
        // budi a roster friend of andi.
        Screens.tap(recommended.findViewById(R.id.btnAddFriend));
        Screens.tap(((android.app.AlertDialog) Screens.dialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        Contact friend = andi.getRoster().getContact(budi.getJid().asBareJid());
        Screens.await(friend::showInRoster);
    }

    /** The group's row in the friends tab of the phone's first account, or null. */
    private static android.view.View groupRow(StartConversationBaruActivity friends, String name) {
        android.support.v7.widget.RecyclerView list = friends.findViewById(R.id.list);
        // Returns the first laid-out row whose name text matches; a position without a view holder
        // is skipped, so a row that has not been laid out counts as missing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            android.support.v7.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            android.view.View text = holder == null ? null : holder.itemView.findViewById(R.id.expandedListItem);
            if (text != null && ((android.widget.TextView) text).getText().toString().equals(name)) {
                return holder.itemView;
            }
        }
        return null;
    }

    /** Andi's group (new unless he has it), which budi joined on his invitation. */
    private Conversation groupWithBudi(Account andi, Account budi, Jid room) throws Exception {
        Conversation group = app.service().findOrCreateConversation(andi, room, true, true);
        // The invitation is sent only after andi is online in the room.
        Screens.await(() -> group.getMucOptions().online());
        app.service().directInvite(group, budi.getJid());
        // Returns once budi's conversation for the room exists and is online.
        Screens.await(() -> app.service().find(budi, room) != null && app.service().find(budi, room).getMucOptions().online());
        return group;
    }

    /** Andi's new group, which budi, the phone's first account, joined on his invitation. */
    private Conversation groupWithBudi(String name) throws Exception {
        // Budi is created before andi, and the tests that read getAccounts().get(0) take that
        // account to be budi.
        Account budi = app.onlineAccount("budi");
        Account andi = app.onlineAccount("andi");
        return groupWithBudi(andi, budi, Jid.of(AppRule.uniqueName(name) + "@conference." + AppRule.SERVER));
    }

    @Test
    public void aRemovedMemberSeesTheGroupLeft() throws Exception {
        Conversation group = groupWithBudi("pengajian");
        Jid room = group.getJid();
        // The member's side of the room, reached through the first account, budi.
        Conversation joined = app.service().find(app.service().getAccounts().get(0), room);
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), StartConversationBaruActivity.class);
        // Only the groups section is expanded, and the room is looked up by its local part.
        tab.putExtra("expandGroup", "true");
        StartConversationBaruActivity friends = Screens.open(tab);
        Screens.await(() -> groupRow(friends, room.getLocal()) != null);
        removeMember(group, joined.getAccount().getUsername());

        // After the removal, the room leaves the tab, budi's side records a MEMBERS_ONLY error,
        // and the service no longer finds the conversation.
        Screens.await(() -> groupRow(friends, room.getLocal()) == null);
        assertEquals(MucOptions.Error.MEMBERS_ONLY, joined.getMucOptions().getError());
        assertEquals(null, app.service().find(joined.getAccount(), room));
    }

    /** The owner removes the member in the group's member list. */
    private static void removeMember(Conversation group, String name) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseMucMemberActivity.class);
        intent.putExtra("uuid", group.getUuid());
        ChooseMucMemberActivity members = Screens.open(intent);
        // A long press opens the member menu, where the removal entry is picked by its text and
        // then confirmed in a second dialog.
        Screens.row((ListView) members.findViewById(R.id.mucmember_list), name).performLongClick();
        Screens.tap(Screens.row(((android.app.AlertDialog) Screens.dialog()).getListView(), members.getString(R.string.remove_member)));
        Screens.tap(((android.app.AlertDialog) Screens.dialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void aRemovedMembersOpenChatSaysSoAndSendsNothingUntilSheIsInvitedBack() throws Exception {
        Conversation group = groupWithBudi("rapat");
        Account budi = app.service().getAccounts().get(0);
        Conversation joined = app.service().find(budi, group.getJid());
        // Opens budi's chat for the room and types a message without sending it.
        ConversationActivity chat = ChatToolsTest.chat(joined);
        ((android.widget.EditText) chat.findViewById(R.id.textinput)).setText("saya masih di sini");
        removeMember(group, budi.getUsername());

        // While the removal notice shows, tapping send adds nothing to budi's conversation.
        Screens.await(() -> chat.findViewById(R.id.muc_error).isShown());
        assertEquals(chat.getString(R.string.chat_muc_removed), Screens.text(chat, R.id.muc_error));
        Screens.tap(chat.findViewById(R.id.text_send_button));
        assertTrue(joined.getMessages().isEmpty());

        // Inviting budi back hides the notice, and the text still in the field is then sent and
        // arrives as the first message of andi's room.
        app.service().directInvite(group, budi.getJid());
        Screens.await(() -> !chat.findViewById(R.id.muc_error).isShown());
        Screens.tap(chat.findViewById(R.id.text_send_button));
        Screens.await(() -> !group.getMessages().isEmpty());
        assertEquals("saya masih di sini", group.getMessages().get(0).getBody());
    }

    @Test
    public void theGroupKeepsItsAdminAfterEveryoneLeftAndCameBack() throws Exception {
        Account andi = app.onlineAccount("andi");
        Account budi = app.onlineAccount("budi");
        Jid room = Jid.of(AppRule.uniqueName("alumni") + "@conference." + AppRule.SERVER);
        Conversation group = groupWithBudi(andi, budi, room);
        // The room is members-only, and the rest of the test checks that budi's affiliation
        // outlasts everyone leaving it.
        assertTrue(group.getMucOptions().membersOnly());
        // The callbacks do nothing; the test reads the outcome from budi's own view of himself.
        app.service().changeAffiliationInConference(group, budi.getJid(), MucOptions.Affiliation.ADMIN, new XmppConnectionService.OnAffiliationChanged() {
            @Override
            public void onAffiliationChangedSuccessful(Jid jid) {
            }

            @Override
            public void onAffiliationChangeFailed(Jid jid, int resId) {
            }
        });
        Screens.await(() -> app.service().find(budi, room).getMucOptions().getSelf().getAffiliation() == MucOptions.Affiliation.ADMIN);

        // Both sides archive the room, and the test waits until neither account has an available
        // conversation left in the database.
        app.service().archiveConversation(app.service().find(budi, room));
        app.service().archiveConversation(group);
        Screens.await(() -> app.service().databaseBackend.getConversations(andi, Conversation.STATUS_AVAILABLE).isEmpty()
                && app.service().databaseBackend.getConversations(budi, Conversation.STATUS_AVAILABLE).isEmpty());

        Conversation back = app.service().findOrCreateConversation(andi, room, true, true);
        Screens.await(() -> back.getMucOptions().online());
        Conversation budiBack = app.service().findOrCreateConversation(budi, room, true, true);
        // Budi's wait ends on either being online or having an error, so a refused join fails the
        // next assertion instead of timing out.
        Screens.await(() -> budiBack.getMucOptions().online() || budiBack.getMucOptions().getError() != MucOptions.Error.NONE);
        assertEquals(MucOptions.Error.NONE, budiBack.getMucOptions().getError());
        // Waits until budi is present with a role before checking that he is still an admin.
        Screens.await(() -> back.getMucOptions().findUserByName(budi.getUsername()) != null
                && back.getMucOptions().findUserByName(budi.getUsername()).getRole() != MucOptions.Role.NONE);
        assertEquals(MucOptions.Affiliation.ADMIN, back.getMucOptions().findUserByName(budi.getUsername()).getAffiliation());
    }

    @Test
    public void aMemberWhoIsOfflineIsStillListed() throws Exception {
        Account andi = app.onlineAccount("andi");
        Account budi = app.onlineAccount("budi");
        Jid room = Jid.of(AppRule.uniqueName("ronda") + "@conference." + AppRule.SERVER);
        Conversation group = groupWithBudi(andi, budi, room);
        // Disabling budi takes him out of the room, and andi still lists him with role NONE.
        budi.setEnabled(false);
        app.service().updateAccount(budi);
        Screens.await(() -> group.getMucOptions().findUserByName(budi.getUsername()) != null
                && group.getMucOptions().findUserByName(budi.getUsername()).getRole() == MucOptions.Role.NONE);

        // The details screen counts 2 members, andi and budi, while the list shows only budi.
        ListView list = memberList(group, 2);
        Screens.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The adapter's display name for budi is his user name.
        assertEquals(budi.getUsername(), ((MucMemberAdapter) list.getAdapter()).getDisplayName(0));
    }

    @Test
    public void aMemberSeesAMemberWhoIsOffline() throws Exception {
        Account andi = app.onlineAccount("andi");
        Account budi = app.onlineAccount("budi");
        Account cici = app.onlineAccount("cici");
        Jid room = Jid.of(AppRule.uniqueName("kampung") + "@conference." + AppRule.SERVER);
        groupWithBudi(andi, cici, room);
        // Cici goes offline before budi joins, so the test checks that budi's list includes
        // someone who was not present at any point while he was in the room.
        cici.setEnabled(false);
        app.service().updateAccount(cici);
        groupWithBudi(andi, budi, room);
        Conversation joined = app.service().find(budi, room);
        Screens.await(() -> joined.getMucOptions().findUserByName(cici.getUsername()) != null);
        // The details screen counts 3, andi, budi and the offline cici, and cici's row is found by
        // name.
        Screens.row(memberList(joined, 3), cici.getUsername());
    }

    @Test
    public void aMembersListFollowsMembershipsGivenAndTakenAfterSheJoined() throws Exception {
        Conversation group = groupWithBudi("karang");
        Conversation joined = app.service().find(app.service().getAccounts().get(0), group.getJid());
        Account cici = app.onlineAccount("cici");
        // Cici joins andi's group after budi, then goes offline and stays listed with role NONE.
        groupWithBudi(group.getAccount(), cici, group.getJid());
        cici.setEnabled(false);
        app.service().updateAccount(cici);
        Screens.await(() -> group.getMucOptions().findUserByName(cici.getUsername()) != null
                && group.getMucOptions().findUserByName(cici.getUsername()).getRole() == MucOptions.Role.NONE);
        // Budi's list, opened after cici joined, counts 3 and includes her.
        Screens.row(memberList(joined, 3), cici.getUsername());

        removeMember(group, cici.getUsername());
        // After andi removes cici, budi's view drops her and the details count falls to 2.
        Screens.await(() -> joined.getMucOptions().findUserByName(cici.getUsername()) == null);
        memberList(joined, 2);
    }

    /** The group's details, which count its members, and the member list they open. */
    private static ListView memberList(Conversation group, int count) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConferenceDetailActivity.class);
        intent.setAction("view_muc");
        intent.putExtra("uuid", group.getUuid());
        intent.putExtra("transfermutedtill", true);
        ConferenceDetailActivity details = Screens.open(intent);
        // Checks the member-count text, formatted with the expected count, before opening the
        // list.
        assertEquals(details.getString(R.string.chat_members_count, count), Screens.text(details, R.id.txtMemberCount));
        Screens.tap(details.findViewById(R.id.lytMembers));
        ChooseMucMemberActivity members = Screens.open(Screens.next(details));
        return members.findViewById(R.id.mucmember_list);
    }
}
