/*
 * Turns an inflated view plus its layout resource id into the matching binding object.
 * getDataBinder converts the resource id into a small internal id through a static table filled
 * once at class load. It then reads the view's tag and passes both to one of four helper methods,
 * chosen by which block of 50 ids the internal id falls in. Each helper accepts only the exact tag
 * string expected for that layout, or one of two strings for the two layouts with a wide-screen
 * variant, and either constructs the binding or throws. Layouts not in the table yield null, and
 * for listed layouts the view must carry a non-null tag before any helper runs; two nested tables
 * map tag strings back to layout ids and one numeric key to a name.
 */
package eu.pelnemex.conversations;

import android.databinding.DataBinderMapper;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;

import eu.pelnemex.conversations.databinding.AccountRowBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityAccountDetailBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityAllNewsBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityBeli2BindingImpl;
import eu.pelnemex.conversations.databinding.ActivityBeli3BindingImpl;
import eu.pelnemex.conversations.databinding.ActivityBlanjaBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityChangeEmailBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityChangePassBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityChannelDiscoveryBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityChooseContactBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityChooseContactBlockBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityConferenceDetailBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityContactDetailBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityContactDetailsBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityContactUsBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityConversationsBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityConversationsBindingW945dpImpl;
import eu.pelnemex.conversations.databinding.ActivityConversationsNewBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityConversationsNewBindingW945dpImpl;
import eu.pelnemex.conversations.databinding.ActivityCustomGalleryBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityDetailBarangPenjualBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityDetailKulbigBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityDetailQurbanBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityDetailSaldoBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityDialogSaldo3BindingImpl;
import eu.pelnemex.conversations.databinding.ActivityDonasi2BindingImpl;
import eu.pelnemex.conversations.databinding.ActivityDonasiPilihMetodePembayaranBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityDonasiTransaksiBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityEditAccountBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityEditTokoBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityEventFormBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityEventInfoBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityEventListBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityEventProcessBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityFirstPageLiteCashBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityFormBantuanBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityFormStoreBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityHomeLiteCashBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityImagePreviewBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityImportBackupBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityInquiryBeli2BindingImpl;
import eu.pelnemex.conversations.databinding.ActivityInquiryBeliBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityInquiryTagihanBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityInquiryTransferBankBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityInquiryTransferBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityKulbigFormBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityKulbigListBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityLampirkanFotoBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityLaporanBaruCompatBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityLaporanBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityLaporanDetailBaruBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityLaporanDetailBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityLiteCashGreetingBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityMapBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityMarketPlaceAccountBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityMarketPlaceDaftarBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityMarketPlaceIdentitasBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityMarketPlaceLacakBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityMarketPlacePhotoBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityMarketPlaceStatusBaruBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityMarketPlaceStatusDetailBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityMediaBrowserBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityMetodePembayaranQurbanBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityMucDetailsBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityMucUsersBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityNewAboutBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityNewSettingBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityPaymentBeli2BindingImpl;
import eu.pelnemex.conversations.databinding.ActivityPaymentBeliBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityPaymentTagihanBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityPaymentTransferBankBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityPaymentTransferBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityPembayaranLitecashQurbanBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityPembayaranQurbanBerhasilBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityPengisianDataBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityPhoneBookContactBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityPickServerBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityPinRegistrasiBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityPointBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityPointDetailBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityPointHistoryBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityPreviewProfile2BindingImpl;
import eu.pelnemex.conversations.databinding.ActivityPreviewProfilePictureBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityPublishProfilePictureBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityQrinquiryBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityQrnominalBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityQrresultBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityQrscanBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityQurbanBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityQurbanGreetingBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityQurbanManualInfoBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityQurbanManualPembayaranBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityQurbanSuccessBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityRecommendationPageBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityRecordingBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityRincianPembayaranBindingImpl;
import eu.pelnemex.conversations.databinding.ActivitySaldoBindingImpl;
import eu.pelnemex.conversations.databinding.ActivitySaveSharePhonebookBindingImpl;
import eu.pelnemex.conversations.databinding.ActivitySearchBindingImpl;
import eu.pelnemex.conversations.databinding.ActivitySearchTextBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityShareLocationBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityShowLocationBindingImpl;
import eu.pelnemex.conversations.databinding.ActivitySocioCommerceBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityStartConversationBaruBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityStartConversationBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityTabDonasiBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityTagihan2BindingImpl;
import eu.pelnemex.conversations.databinding.ActivityTambahProdukMpBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityTimelineBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityTopUpPilihCaraBayarBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityTopupVadialogSaldoBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityTopupVasaldoBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityTransfer2BindingImpl;
import eu.pelnemex.conversations.databinding.ActivityTransferBankBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityTransferBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityTrustKeysBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityUbahProdukBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityUntukTabBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityUpgradePhotoBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityUpgradeSuksesBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityVerificationEmailBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityWebViewKosongBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityWebViewPpBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityWelcomeBindingImpl;
import eu.pelnemex.conversations.databinding.ActivityYoutubePlayerBindingImpl;
import eu.pelnemex.conversations.databinding.AdapterCaraPembayaranBindingImpl;
import eu.pelnemex.conversations.databinding.AdapterIpayHistoryBindingImpl;
import eu.pelnemex.conversations.databinding.AdapterIpayInformationBindingImpl;
import eu.pelnemex.conversations.databinding.AdapterIpayMetodePembayaranBindingImpl;
import eu.pelnemex.conversations.databinding.AdapterIpayTitleBindingImpl;
import eu.pelnemex.conversations.databinding.AdapterSaldoBindingImpl;
import eu.pelnemex.conversations.databinding.AdapterTransferBankBindingImpl;
import eu.pelnemex.conversations.databinding.ContactBindingImpl;
import eu.pelnemex.conversations.databinding.ContactFriendzoneBindingImpl;
import eu.pelnemex.conversations.databinding.ContactKeyBindingImpl;
import eu.pelnemex.conversations.databinding.ContactblockBindingImpl;
import eu.pelnemex.conversations.databinding.ConversationListRowBindingImpl;
import eu.pelnemex.conversations.databinding.ConversationListRowNewBindingImpl;
import eu.pelnemex.conversations.databinding.CreateConferenceDialogBindingImpl;
import eu.pelnemex.conversations.databinding.CreatePublicChannelDialogBindingImpl;
import eu.pelnemex.conversations.databinding.CustomInfoBindingImpl;
import eu.pelnemex.conversations.databinding.CustomLoadingBindingImpl;
import eu.pelnemex.conversations.databinding.CustomNoConnectionBindingImpl;
import eu.pelnemex.conversations.databinding.DialogBlockContactBindingImpl;
import eu.pelnemex.conversations.databinding.DialogEnterPasswordBindingImpl;
import eu.pelnemex.conversations.databinding.DialogJoinConferenceBindingImpl;
import eu.pelnemex.conversations.databinding.DialogPresenceBindingImpl;
import eu.pelnemex.conversations.databinding.DialogQuickeditBindingImpl;
import eu.pelnemex.conversations.databinding.EnterJidDialogBindingImpl;
import eu.pelnemex.conversations.databinding.FragmentConversationBindingImpl;
import eu.pelnemex.conversations.databinding.FragmentConversationsOverviewBindingImpl;
import eu.pelnemex.conversations.databinding.FragmentLaporanIpayBindingImpl;
import eu.pelnemex.conversations.databinding.FragmentLaporanTmoneyBindingImpl;
import eu.pelnemex.conversations.databinding.KeysCardBindingImpl;
import eu.pelnemex.conversations.databinding.MediaBindingImpl;
import eu.pelnemex.conversations.databinding.MediaPreviewBindingImpl;
import eu.pelnemex.conversations.databinding.PresenceTemplateEmojiBindingImpl;
import eu.pelnemex.conversations.databinding.SearchResultItemBindingImpl;
import eu.pelnemex.conversations.databinding.ToolbarTabbedBindingImpl;
import eu.pelnemex.conversations.databinding.UserPreviewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance fields: every table is static and is built once, when the class or one of its
 * nested classes is first initialized, so any number of instances share the same lookups and
 * behave identically. The four internalGetViewDataBinding helpers are private and are reached only
 * through the single-view getDataBinder. That method guarantees they receive an internal id from 1
 * to 158 and a non-null tag.
 */
public class DataBinderMapperImpl extends android.databinding.DataBinderMapper {

  /**
   * Keyed by R.layout resource id and valued by the internal id constants below. The capacity of
   * 158 equals the number of put calls in the static block, so the array never needs to grow. A
   * key that was never put reads back as 0 from get, which is why the internal ids start at 1:
   * getDataBinder treats 0 as a layout this mapper does not list and returns null.
   */
  private static final android.util.SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new android.util.SparseIntArray(158);

  /**
   * Internal ids run consecutively from 1 with no gaps, following the layout names in sorted
   * order. The gapless run matters because getDataBinder picks a helper by arithmetic on the id,
   * (id - 1) / 50, rather than through a table. If a constant were renumbered without moving its
   * case into the matching helper, the id would be sent to a switch that lacks it, and that helper
   * would return null instead of a binding.
   */
  private static final int LAYOUT_ACCOUNTROW = 1;

  private static final int LAYOUT_ACTIVITYACCOUNTDETAIL = 2;

  private static final int LAYOUT_ACTIVITYALLNEWS = 3;

  private static final int LAYOUT_ACTIVITYBELI2 = 4;

  private static final int LAYOUT_ACTIVITYBELI3 = 5;

  private static final int LAYOUT_ACTIVITYBLANJA = 6;

  private static final int LAYOUT_ACTIVITYCHANGEEMAIL = 7;

  private static final int LAYOUT_ACTIVITYCHANGEPASS = 8;

  private static final int LAYOUT_ACTIVITYCHANNELDISCOVERY = 9;

  private static final int LAYOUT_ACTIVITYCHOOSECONTACT = 10;

  private static final int LAYOUT_ACTIVITYCHOOSECONTACTBLOCK = 11;

  private static final int LAYOUT_ACTIVITYCONFERENCEDETAIL = 12;

  /**
   * activity_contact_detail (13) and activity_contact_details (14) differ by one letter; they stay
   * apart because each helper case compares the whole tag string, so a view from one cannot be
   * bound under the other's id.
   */
  private static final int LAYOUT_ACTIVITYCONTACTDETAIL = 13;

  private static final int LAYOUT_ACTIVITYCONTACTDETAILS = 14;

  private static final int LAYOUT_ACTIVITYCONTACTUS = 15;

  /**
   * One internal id serves both the default and the layout-w945dp variants of this layout, because
   * both variants share a single R.layout id and so a single entry in INTERNAL_LAYOUT_ID_LOOKUP.
   * Which variant was inflated is told apart later, only by the tag string on the view.
   */
  private static final int LAYOUT_ACTIVITYCONVERSATIONS = 16;

  /**
   * Like the id above, this one covers two layout variants under one resource id, and its helper
   * case tests two tag strings for it.
   */
  private static final int LAYOUT_ACTIVITYCONVERSATIONSNEW = 17;

  private static final int LAYOUT_ACTIVITYCUSTOMGALLERY = 18;

  private static final int LAYOUT_ACTIVITYDETAILBARANGPENJUAL = 19;

  private static final int LAYOUT_ACTIVITYDETAILKULBIG = 20;

  private static final int LAYOUT_ACTIVITYDETAILQURBAN = 21;

  private static final int LAYOUT_ACTIVITYDETAILSALDO = 22;

  private static final int LAYOUT_ACTIVITYDIALOGSALDO3 = 23;

  private static final int LAYOUT_ACTIVITYDONASI2 = 24;

  private static final int LAYOUT_ACTIVITYDONASIPILIHMETODEPEMBAYARAN = 25;

  private static final int LAYOUT_ACTIVITYDONASITRANSAKSI = 26;

  private static final int LAYOUT_ACTIVITYEDITACCOUNT = 27;

  private static final int LAYOUT_ACTIVITYEDITTOKO = 28;

  private static final int LAYOUT_ACTIVITYEVENTFORM = 29;

  private static final int LAYOUT_ACTIVITYEVENTINFO = 30;

  private static final int LAYOUT_ACTIVITYEVENTLIST = 31;

  private static final int LAYOUT_ACTIVITYEVENTPROCESS = 32;

  private static final int LAYOUT_ACTIVITYFIRSTPAGELITECASH = 33;

  private static final int LAYOUT_ACTIVITYFORMBANTUAN = 34;

  private static final int LAYOUT_ACTIVITYFORMSTORE = 35;

  private static final int LAYOUT_ACTIVITYHOMELITECASH = 36;

  private static final int LAYOUT_ACTIVITYIMAGEPREVIEW = 37;

  private static final int LAYOUT_ACTIVITYIMPORTBACKUP = 38;

  /**
   * Constants follow layout-name order, so activity_inquiry_beli gets 39 and
   * activity_inquiry_beli2 gets 40, even though the imports list the Beli2 binding class first.
   * Only consistency matters: the value here, the put in the static block and the case label in
   * the helper must all refer to the same constant.
   */
  private static final int LAYOUT_ACTIVITYINQUIRYBELI = 39;

  private static final int LAYOUT_ACTIVITYINQUIRYBELI2 = 40;

  private static final int LAYOUT_ACTIVITYINQUIRYTAGIHAN = 41;

  private static final int LAYOUT_ACTIVITYINQUIRYTRANSFER = 42;

  private static final int LAYOUT_ACTIVITYINQUIRYTRANSFERBANK = 43;

  private static final int LAYOUT_ACTIVITYKULBIGFORM = 44;

  private static final int LAYOUT_ACTIVITYKULBIGLIST = 45;

  private static final int LAYOUT_ACTIVITYLAMPIRKANFOTO = 46;

  /**
   * The four report layouts take ids 47 to 50, so all of them fall in the first block.
   * activity_laporan_detail_baru, at 50, is the last id that internalGetViewDataBinding0 handles.
   */
  private static final int LAYOUT_ACTIVITYLAPORAN = 47;

  private static final int LAYOUT_ACTIVITYLAPORANBARUCOMPAT = 48;

  private static final int LAYOUT_ACTIVITYLAPORANDETAIL = 49;

  /**
   * Last id of the first block: (50 - 1) / 50 = 0, so getDataBinder routes it to
   * internalGetViewDataBinding0, whose switch ends with this layout.
   */
  private static final int LAYOUT_ACTIVITYLAPORANDETAILBARU = 50;

  /**
   * First id of the second block: (51 - 1) / 50 = 1, so this id and everything up to 100 goes to
   * internalGetViewDataBinding1.
   */
  private static final int LAYOUT_ACTIVITYLITECASHGREETING = 51;

  private static final int LAYOUT_ACTIVITYMAP = 52;

  private static final int LAYOUT_ACTIVITYMARKETPLACEACCOUNT = 53;

  private static final int LAYOUT_ACTIVITYMARKETPLACEDAFTAR = 54;

  private static final int LAYOUT_ACTIVITYMARKETPLACEIDENTITAS = 55;

  private static final int LAYOUT_ACTIVITYMARKETPLACELACAK = 56;

  private static final int LAYOUT_ACTIVITYMARKETPLACEPHOTO = 57;

  private static final int LAYOUT_ACTIVITYMARKETPLACESTATUSBARU = 58;

  private static final int LAYOUT_ACTIVITYMARKETPLACESTATUSDETAIL = 59;

  private static final int LAYOUT_ACTIVITYMEDIABROWSER = 60;

  private static final int LAYOUT_ACTIVITYMETODEPEMBAYARANQURBAN = 61;

  private static final int LAYOUT_ACTIVITYMUCDETAILS = 62;

  private static final int LAYOUT_ACTIVITYMUCUSERS = 63;

  private static final int LAYOUT_ACTIVITYNEWABOUT = 64;

  private static final int LAYOUT_ACTIVITYNEWSETTING = 65;

  private static final int LAYOUT_ACTIVITYPAYMENTBELI = 66;

  private static final int LAYOUT_ACTIVITYPAYMENTBELI2 = 67;

  private static final int LAYOUT_ACTIVITYPAYMENTTAGIHAN = 68;

  private static final int LAYOUT_ACTIVITYPAYMENTTRANSFER = 69;

  private static final int LAYOUT_ACTIVITYPAYMENTTRANSFERBANK = 70;

  private static final int LAYOUT_ACTIVITYPEMBAYARANLITECASHQURBAN = 71;

  private static final int LAYOUT_ACTIVITYPEMBAYARANQURBANBERHASIL = 72;

  private static final int LAYOUT_ACTIVITYPENGISIANDATA = 73;

  private static final int LAYOUT_ACTIVITYPHONEBOOKCONTACT = 74;

  private static final int LAYOUT_ACTIVITYPICKSERVER = 75;

  private static final int LAYOUT_ACTIVITYPINREGISTRASI = 76;

  private static final int LAYOUT_ACTIVITYPOINT = 77;

  private static final int LAYOUT_ACTIVITYPOINTDETAIL = 78;

  private static final int LAYOUT_ACTIVITYPOINTHISTORY = 79;

  private static final int LAYOUT_ACTIVITYPREVIEWPROFILE2 = 80;

  private static final int LAYOUT_ACTIVITYPREVIEWPROFILEPICTURE = 81;

  private static final int LAYOUT_ACTIVITYPUBLISHPROFILEPICTURE = 82;

  private static final int LAYOUT_ACTIVITYQRINQUIRY = 83;

  private static final int LAYOUT_ACTIVITYQRNOMINAL = 84;

  private static final int LAYOUT_ACTIVITYQRRESULT = 85;

  private static final int LAYOUT_ACTIVITYQRSCAN = 86;

  private static final int LAYOUT_ACTIVITYQURBAN = 87;

  private static final int LAYOUT_ACTIVITYQURBANGREETING = 88;

  private static final int LAYOUT_ACTIVITYQURBANMANUALINFO = 89;

  private static final int LAYOUT_ACTIVITYQURBANMANUALPEMBAYARAN = 90;

  private static final int LAYOUT_ACTIVITYQURBANSUCCESS = 91;

  private static final int LAYOUT_ACTIVITYRECOMMENDATIONPAGE = 92;

  private static final int LAYOUT_ACTIVITYRECORDING = 93;

  private static final int LAYOUT_ACTIVITYRINCIANPEMBAYARAN = 94;

  private static final int LAYOUT_ACTIVITYSALDO = 95;

  private static final int LAYOUT_ACTIVITYSAVESHAREPHONEBOOK = 96;

  private static final int LAYOUT_ACTIVITYSEARCH = 97;

  private static final int LAYOUT_ACTIVITYSEARCHTEXT = 98;

  private static final int LAYOUT_ACTIVITYSHARELOCATION = 99;

  /**
   * Last id of the second block: (100 - 1) / 50 = 1 by integer division, while 101 gives 2. The
   * boundary between helpers falls exactly between this constant and the next.
   */
  private static final int LAYOUT_ACTIVITYSHOWLOCATION = 100;

  /**
   * Opens the third block, ids 101 to 150, which internalGetViewDataBinding2 handles.
   */
  private static final int LAYOUT_ACTIVITYSOCIOCOMMERCE = 101;

  private static final int LAYOUT_ACTIVITYSTARTCONVERSATION = 102;

  private static final int LAYOUT_ACTIVITYSTARTCONVERSATIONBARU = 103;

  private static final int LAYOUT_ACTIVITYTABDONASI = 104;

  private static final int LAYOUT_ACTIVITYTAGIHAN2 = 105;

  private static final int LAYOUT_ACTIVITYTAMBAHPRODUKMP = 106;

  private static final int LAYOUT_ACTIVITYTIMELINE = 107;

  private static final int LAYOUT_ACTIVITYTOPUPPILIHCARABAYAR = 108;

  private static final int LAYOUT_ACTIVITYTOPUPVADIALOGSALDO = 109;

  private static final int LAYOUT_ACTIVITYTOPUPVASALDO = 110;

  /**
   * activity_transfer takes 111 and activity_transfer2 takes 112. Both sit in the third block, and
   * each has its own tag string, so neither can stand in for the other.
   */
  private static final int LAYOUT_ACTIVITYTRANSFER = 111;

  private static final int LAYOUT_ACTIVITYTRANSFER2 = 112;

  private static final int LAYOUT_ACTIVITYTRANSFERBANK = 113;

  private static final int LAYOUT_ACTIVITYTRUSTKEYS = 114;

  private static final int LAYOUT_ACTIVITYUBAHPRODUK = 115;

  private static final int LAYOUT_ACTIVITYUNTUKTAB = 116;

  private static final int LAYOUT_ACTIVITYUPGRADEPHOTO = 117;

  private static final int LAYOUT_ACTIVITYUPGRADESUKSES = 118;

  private static final int LAYOUT_ACTIVITYVERIFICATIONEMAIL = 119;

  private static final int LAYOUT_ACTIVITYWEBVIEWKOSONG = 120;

  private static final int LAYOUT_ACTIVITYWEBVIEWPP = 121;

  private static final int LAYOUT_ACTIVITYWELCOME = 122;

  private static final int LAYOUT_ACTIVITYYOUTUBEPLAYER = 123;

  private static final int LAYOUT_ADAPTERCARAPEMBAYARAN = 124;

  private static final int LAYOUT_ADAPTERIPAYHISTORY = 125;

  private static final int LAYOUT_ADAPTERIPAYINFORMATION = 126;

  private static final int LAYOUT_ADAPTERIPAYMETODEPEMBAYARAN = 127;

  private static final int LAYOUT_ADAPTERIPAYTITLE = 128;

  private static final int LAYOUT_ADAPTERSALDO = 129;

  private static final int LAYOUT_ADAPTERTRANSFERBANK = 130;

  /**
   * The layout named plainly contact takes 131. Its tag, layout/contact_0, is a prefix-free exact
   * string, so the longer tags of contact_friendzone (132) and contact_key (133) never satisfy its
   * test.
   */
  private static final int LAYOUT_CONTACT = 131;

  private static final int LAYOUT_CONTACTFRIENDZONE = 132;

  private static final int LAYOUT_CONTACTKEY = 133;

  /**
   * Belongs to the layout named contactblock, written without an underscore. It is separate from
   * activity_choose_contact_block, which has id 11, and the tag string checked for it is
   * layout/contactblock_0.
   */
  private static final int LAYOUT_CONTACTBLOCK = 134;

  private static final int LAYOUT_CONVERSATIONLISTROW = 135;

  private static final int LAYOUT_CONVERSATIONLISTROWNEW = 136;

  private static final int LAYOUT_CREATECONFERENCEDIALOG = 137;

  private static final int LAYOUT_CREATEPUBLICCHANNELDIALOG = 138;

  private static final int LAYOUT_CUSTOMINFO = 139;

  private static final int LAYOUT_CUSTOMLOADING = 140;

  private static final int LAYOUT_CUSTOMNOCONNECTION = 141;

  private static final int LAYOUT_DIALOGBLOCKCONTACT = 142;

  private static final int LAYOUT_DIALOGENTERPASSWORD = 143;

  private static final int LAYOUT_DIALOGJOINCONFERENCE = 144;

  private static final int LAYOUT_DIALOGPRESENCE = 145;

  private static final int LAYOUT_DIALOGQUICKEDIT = 146;

  private static final int LAYOUT_ENTERJIDDIALOG = 147;

  private static final int LAYOUT_FRAGMENTCONVERSATION = 148;

  private static final int LAYOUT_FRAGMENTCONVERSATIONSOVERVIEW = 149;

  /**
   * Closes the third block: (150 - 1) / 50 = 2.
   */
  private static final int LAYOUT_FRAGMENTLAPORANIPAY = 150;

  /**
   * Opens the fourth and final block: (151 - 1) / 50 = 3, handled by internalGetViewDataBinding3.
   */
  private static final int LAYOUT_FRAGMENTLAPORANTMONEY = 151;

  private static final int LAYOUT_KEYSCARD = 152;

  private static final int LAYOUT_MEDIA = 153;

  private static final int LAYOUT_MEDIAPREVIEW = 154;

  private static final int LAYOUT_PRESENCETEMPLATEEMOJI = 155;

  private static final int LAYOUT_SEARCHRESULTITEM = 156;

  private static final int LAYOUT_TOOLBARTABBED = 157;

  /**
   * Highest internal id. The fourth helper covers ids 151 to 200, so up to 42 more layouts could
   * be numbered from 159 onward without a new helper. An id of 201 or more would compute block 4,
   * for which getDataBinder's switch has no case, and the call would return null instead of a
   * binding.
   */
  private static final int LAYOUT_USERPREVIEW = 158;

  static {
    // Runs once at class initialization, before any getDataBinder call can read the table. Each
    // put links one R.layout id to its internal id, and the table is never written after this
    // block. Adding a layout means adding a constant, a put here, a case in the helper for its
    // block and, for the reverse table, a sKeys entry, because none of these are derived from one
    // another.
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.account_row, LAYOUT_ACCOUNTROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_account_detail, LAYOUT_ACTIVITYACCOUNTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_all_news, LAYOUT_ACTIVITYALLNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_beli2, LAYOUT_ACTIVITYBELI2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_beli3, LAYOUT_ACTIVITYBELI3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_blanja, LAYOUT_ACTIVITYBLANJA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_change_email, LAYOUT_ACTIVITYCHANGEEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_change_pass, LAYOUT_ACTIVITYCHANGEPASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_channel_discovery, LAYOUT_ACTIVITYCHANNELDISCOVERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_choose_contact, LAYOUT_ACTIVITYCHOOSECONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_choose_contact_block, LAYOUT_ACTIVITYCHOOSECONTACTBLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_conference_detail, LAYOUT_ACTIVITYCONFERENCEDETAIL);
    // Neighbouring puts for activity_contact_detail and activity_contact_details give them
    // separate internal ids, 13 and 14, even though their names differ by a single trailing
    // letter.
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_contact_detail, LAYOUT_ACTIVITYCONTACTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_contact_details, LAYOUT_ACTIVITYCONTACTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_contact_us, LAYOUT_ACTIVITYCONTACTUS);
    // There is only one put for activity_conversations, even though two tag strings are accepted
    // for it, because the wide-screen variant has the same resource id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_conversations, LAYOUT_ACTIVITYCONVERSATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_conversations_new, LAYOUT_ACTIVITYCONVERSATIONSNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_custom_gallery, LAYOUT_ACTIVITYCUSTOMGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_detail_barang_penjual, LAYOUT_ACTIVITYDETAILBARANGPENJUAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_detail_kulbig, LAYOUT_ACTIVITYDETAILKULBIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_detail_qurban, LAYOUT_ACTIVITYDETAILQURBAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_detail_saldo, LAYOUT_ACTIVITYDETAILSALDO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_dialog_saldo3, LAYOUT_ACTIVITYDIALOGSALDO3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_donasi2, LAYOUT_ACTIVITYDONASI2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_donasi_pilih_metode_pembayaran, LAYOUT_ACTIVITYDONASIPILIHMETODEPEMBAYARAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_donasi_transaksi, LAYOUT_ACTIVITYDONASITRANSAKSI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_edit_account, LAYOUT_ACTIVITYEDITACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_edit_toko, LAYOUT_ACTIVITYEDITTOKO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_event_form, LAYOUT_ACTIVITYEVENTFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_event_info, LAYOUT_ACTIVITYEVENTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_event_list, LAYOUT_ACTIVITYEVENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_event_process, LAYOUT_ACTIVITYEVENTPROCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_first_page_lite_cash, LAYOUT_ACTIVITYFIRSTPAGELITECASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_form_bantuan, LAYOUT_ACTIVITYFORMBANTUAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_form_store, LAYOUT_ACTIVITYFORMSTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_home_lite_cash, LAYOUT_ACTIVITYHOMELITECASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_image_preview, LAYOUT_ACTIVITYIMAGEPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_import_backup, LAYOUT_ACTIVITYIMPORTBACKUP);
    // activity_inquiry_beli is put with 39 and the next line puts activity_inquiry_beli2 with 40.
    // The pairs must match the case labels exactly, or a lookup would reach a case that expects
    // another layout's tag and throw.
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_inquiry_beli, LAYOUT_ACTIVITYINQUIRYBELI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_inquiry_beli2, LAYOUT_ACTIVITYINQUIRYBELI2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_inquiry_tagihan, LAYOUT_ACTIVITYINQUIRYTAGIHAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_inquiry_transfer, LAYOUT_ACTIVITYINQUIRYTRANSFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_inquiry_transfer_bank, LAYOUT_ACTIVITYINQUIRYTRANSFERBANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_kulbig_form, LAYOUT_ACTIVITYKULBIGFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_kulbig_list, LAYOUT_ACTIVITYKULBIGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_lampirkan_foto, LAYOUT_ACTIVITYLAMPIRKANFOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_laporan, LAYOUT_ACTIVITYLAPORAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_laporan_baru_compat, LAYOUT_ACTIVITYLAPORANBARUCOMPAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_laporan_detail, LAYOUT_ACTIVITYLAPORANDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_laporan_detail_baru, LAYOUT_ACTIVITYLAPORANDETAILBARU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_lite_cash_greeting, LAYOUT_ACTIVITYLITECASHGREETING);
    // Worked path for activity_map: this put stores 52, getDataBinder reads 52 back, computes (52
    // - 1) / 50 = 1, and internalGetViewDataBinding1 checks the tag layout/activity_map_0 before
    // building ActivityMapBindingImpl.
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_map, LAYOUT_ACTIVITYMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_market_place_account, LAYOUT_ACTIVITYMARKETPLACEACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_market_place_daftar, LAYOUT_ACTIVITYMARKETPLACEDAFTAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_market_place_identitas, LAYOUT_ACTIVITYMARKETPLACEIDENTITAS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_market_place_lacak, LAYOUT_ACTIVITYMARKETPLACELACAK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_market_place_photo, LAYOUT_ACTIVITYMARKETPLACEPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_market_place_status_baru, LAYOUT_ACTIVITYMARKETPLACESTATUSBARU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_market_place_status_detail, LAYOUT_ACTIVITYMARKETPLACESTATUSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_media_browser, LAYOUT_ACTIVITYMEDIABROWSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_metode_pembayaran_qurban, LAYOUT_ACTIVITYMETODEPEMBAYARANQURBAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_muc_details, LAYOUT_ACTIVITYMUCDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_muc_users, LAYOUT_ACTIVITYMUCUSERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_new_about, LAYOUT_ACTIVITYNEWABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_new_setting, LAYOUT_ACTIVITYNEWSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_payment_beli, LAYOUT_ACTIVITYPAYMENTBELI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_payment_beli2, LAYOUT_ACTIVITYPAYMENTBELI2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_payment_tagihan, LAYOUT_ACTIVITYPAYMENTTAGIHAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_payment_transfer, LAYOUT_ACTIVITYPAYMENTTRANSFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_payment_transfer_bank, LAYOUT_ACTIVITYPAYMENTTRANSFERBANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_pembayaran_litecash_qurban, LAYOUT_ACTIVITYPEMBAYARANLITECASHQURBAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_pembayaran_qurban_berhasil, LAYOUT_ACTIVITYPEMBAYARANQURBANBERHASIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_pengisian_data, LAYOUT_ACTIVITYPENGISIANDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_phone_book_contact, LAYOUT_ACTIVITYPHONEBOOKCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_pick_server, LAYOUT_ACTIVITYPICKSERVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_pin_registrasi, LAYOUT_ACTIVITYPINREGISTRASI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_point, LAYOUT_ACTIVITYPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_point_detail, LAYOUT_ACTIVITYPOINTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_point_history, LAYOUT_ACTIVITYPOINTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_preview_profile2, LAYOUT_ACTIVITYPREVIEWPROFILE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_preview_profile_picture, LAYOUT_ACTIVITYPREVIEWPROFILEPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_publish_profile_picture, LAYOUT_ACTIVITYPUBLISHPROFILEPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_qrinquiry, LAYOUT_ACTIVITYQRINQUIRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_qrnominal, LAYOUT_ACTIVITYQRNOMINAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_qrresult, LAYOUT_ACTIVITYQRRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_qrscan, LAYOUT_ACTIVITYQRSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_qurban, LAYOUT_ACTIVITYQURBAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_qurban_greeting, LAYOUT_ACTIVITYQURBANGREETING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_qurban_manual_info, LAYOUT_ACTIVITYQURBANMANUALINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_qurban_manual_pembayaran, LAYOUT_ACTIVITYQURBANMANUALPEMBAYARAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_qurban_success, LAYOUT_ACTIVITYQURBANSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_recommendation_page, LAYOUT_ACTIVITYRECOMMENDATIONPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_recording, LAYOUT_ACTIVITYRECORDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_rincian_pembayaran, LAYOUT_ACTIVITYRINCIANPEMBAYARAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_saldo, LAYOUT_ACTIVITYSALDO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_save_share_phonebook, LAYOUT_ACTIVITYSAVESHAREPHONEBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_search_text, LAYOUT_ACTIVITYSEARCHTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_share_location, LAYOUT_ACTIVITYSHARELOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_show_location, LAYOUT_ACTIVITYSHOWLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_socio_commerce, LAYOUT_ACTIVITYSOCIOCOMMERCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_start_conversation, LAYOUT_ACTIVITYSTARTCONVERSATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_start_conversation_baru, LAYOUT_ACTIVITYSTARTCONVERSATIONBARU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_tab_donasi, LAYOUT_ACTIVITYTABDONASI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_tagihan2, LAYOUT_ACTIVITYTAGIHAN2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_tambah_produk_mp, LAYOUT_ACTIVITYTAMBAHPRODUKMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_timeline, LAYOUT_ACTIVITYTIMELINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_top_up_pilih_cara_bayar, LAYOUT_ACTIVITYTOPUPPILIHCARABAYAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_topup_vadialog_saldo, LAYOUT_ACTIVITYTOPUPVADIALOGSALDO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_topup_vasaldo, LAYOUT_ACTIVITYTOPUPVASALDO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_transfer, LAYOUT_ACTIVITYTRANSFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_transfer2, LAYOUT_ACTIVITYTRANSFER2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_transfer_bank, LAYOUT_ACTIVITYTRANSFERBANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_trust_keys, LAYOUT_ACTIVITYTRUSTKEYS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_ubah_produk, LAYOUT_ACTIVITYUBAHPRODUK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_untuk_tab, LAYOUT_ACTIVITYUNTUKTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_upgrade_photo, LAYOUT_ACTIVITYUPGRADEPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_upgrade_sukses, LAYOUT_ACTIVITYUPGRADESUKSES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_verification_email, LAYOUT_ACTIVITYVERIFICATIONEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_web_view_kosong, LAYOUT_ACTIVITYWEBVIEWKOSONG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_web_view_pp, LAYOUT_ACTIVITYWEBVIEWPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.activity_youtube_player, LAYOUT_ACTIVITYYOUTUBEPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.adapter_cara_pembayaran, LAYOUT_ADAPTERCARAPEMBAYARAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.adapter_ipay_history, LAYOUT_ADAPTERIPAYHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.adapter_ipay_information, LAYOUT_ADAPTERIPAYINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.adapter_ipay_metode_pembayaran, LAYOUT_ADAPTERIPAYMETODEPEMBAYARAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.adapter_ipay_title, LAYOUT_ADAPTERIPAYTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.adapter_saldo, LAYOUT_ADAPTERSALDO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.adapter_transfer_bank, LAYOUT_ADAPTERTRANSFERBANK);
    // The contact layout is put with 131, which places it in the third block: (131 - 1) / 50 = 2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.contact, LAYOUT_CONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.contact_friendzone, LAYOUT_CONTACTFRIENDZONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.contact_key, LAYOUT_CONTACTKEY);
    // contactblock is stored under its own resource id with internal id 134, separate from the
    // choose-contact-block activity stored earlier with 11.
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.contactblock, LAYOUT_CONTACTBLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.conversation_list_row, LAYOUT_CONVERSATIONLISTROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.conversation_list_row_new, LAYOUT_CONVERSATIONLISTROWNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.create_conference_dialog, LAYOUT_CREATECONFERENCEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.create_public_channel_dialog, LAYOUT_CREATEPUBLICCHANNELDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.custom_info, LAYOUT_CUSTOMINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.custom_loading, LAYOUT_CUSTOMLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.custom_no_connection, LAYOUT_CUSTOMNOCONNECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.dialog_block_contact, LAYOUT_DIALOGBLOCKCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.dialog_enter_password, LAYOUT_DIALOGENTERPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.dialog_join_conference, LAYOUT_DIALOGJOINCONFERENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.dialog_presence, LAYOUT_DIALOGPRESENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.dialog_quickedit, LAYOUT_DIALOGQUICKEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.enter_jid_dialog, LAYOUT_ENTERJIDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.fragment_conversation, LAYOUT_FRAGMENTCONVERSATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.fragment_conversations_overview, LAYOUT_FRAGMENTCONVERSATIONSOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.fragment_laporan_ipay, LAYOUT_FRAGMENTLAPORANIPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.fragment_laporan_tmoney, LAYOUT_FRAGMENTLAPORANTMONEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.keys_card, LAYOUT_KEYSCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.media, LAYOUT_MEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.media_preview, LAYOUT_MEDIAPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.presence_template_emoji, LAYOUT_PRESENCETEMPLATEEMOJI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.search_result_item, LAYOUT_SEARCHRESULTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.toolbar_tabbed, LAYOUT_TOOLBARTABBED);
    // Last put; with it the table holds exactly 158 entries, matching the capacity given when it
    // was created.
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.pelnemex.conversations.R.layout.user_preview, LAYOUT_USERPREVIEW);
  }

  /**
   * Resolves internal ids 1 to 50. For each id the switch compares the view tag to the exact
   * expected string and constructs the matching binding class from the component and the view.
   * Every case either returns or throws, so no case falls through into the next one despite the
   * absence of break statements. getDataBinder only calls this method with ids in that range.
   */
  private ViewDataBinding internalGetViewDataBinding0(android.databinding.DataBindingComponent bindingComponent,
      android.view.View view, int internalId, Object tag) {
    // Cases appear in internal-id order from 1 through 50. The order has no effect on the result,
    // since a switch jumps straight to the matching label.
    switch(internalId) {
      case  LAYOUT_ACCOUNTROW:
        // The string literal is the receiver of equals, so the comparison never calls a method on
        // the tag itself. A tag that is not a String, such as an Integer, simply fails the test
        // and reaches the throw below. The match is exact, including the layout/ prefix and the _0
        // suffix.
        if ("layout/account_row_0".equals(tag)) {
          // Builds a fresh binding object on every call; nothing here caches it, so binding the
          // same view twice yields two distinct objects.
          return new AccountRowBindingImpl(bindingComponent, view);
        }
        // Reached when the view's tag does not match the expected string, for example when a view
        // inflated from a different layout is passed with this layout's id. The message includes
        // the received tag so the mismatch can be traced.
        throw new IllegalArgumentException("The tag for account_row is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYACCOUNTDETAIL:
        if ("layout/activity_account_detail_0".equals(tag)) {
          // bindingComponent is passed through untouched; this class never inspects it, so
          // whatever the caller supplies, including null, reaches the binding constructor as is.
          return new ActivityAccountDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_account_detail is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYALLNEWS:
        if ("layout/activity_all_news_0".equals(tag)) {
          return new ActivityAllNewsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_all_news is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYBELI2:
        if ("layout/activity_beli2_0".equals(tag)) {
          return new ActivityBeli2BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_beli2 is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYBELI3:
        if ("layout/activity_beli3_0".equals(tag)) {
          return new ActivityBeli3BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_beli3 is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYBLANJA:
        if ("layout/activity_blanja_0".equals(tag)) {
          return new ActivityBlanjaBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_blanja is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYCHANGEEMAIL:
        if ("layout/activity_change_email_0".equals(tag)) {
          return new ActivityChangeEmailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_change_email is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYCHANGEPASS:
        if ("layout/activity_change_pass_0".equals(tag)) {
          return new ActivityChangePassBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_change_pass is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYCHANNELDISCOVERY:
        if ("layout/activity_channel_discovery_0".equals(tag)) {
          return new ActivityChannelDiscoveryBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_channel_discovery is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYCHOOSECONTACT:
        if ("layout/activity_choose_contact_0".equals(tag)) {
          return new ActivityChooseContactBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_choose_contact is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYCHOOSECONTACTBLOCK:
        if ("layout/activity_choose_contact_block_0".equals(tag)) {
          return new ActivityChooseContactBlockBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_choose_contact_block is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYCONFERENCEDETAIL:
        if ("layout/activity_conference_detail_0".equals(tag)) {
          return new ActivityConferenceDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_conference_detail is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYCONTACTDETAIL:
        // Exact comparison keeps this case from accepting layout/activity_contact_details_0; a
        // view tagged that way but passed with id 13 throws here.
        if ("layout/activity_contact_detail_0".equals(tag)) {
          return new ActivityContactDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_contact_detail is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYCONTACTDETAILS:
        if ("layout/activity_contact_details_0".equals(tag)) {
          return new ActivityContactDetailsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_contact_details is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYCONTACTUS:
        if ("layout/activity_contact_us_0".equals(tag)) {
          return new ActivityContactUsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_contact_us is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYCONVERSATIONS:
        // activity_conversations has two accepted tags, and the layout-w945dp one is tested first.
        // A view inflated from the layout-w945dp resource directory, which Android selects when
        // the available width is at least 945dp, gets the W945dp binding class, a different class
        // from the default one.
        if ("layout-w945dp/activity_conversations_0".equals(tag)) {
          return new ActivityConversationsBindingW945dpImpl(bindingComponent, view);
        }
        // Fallback for the default layout directory. Since the two strings differ, at most one
        // test can succeed, and the order of the two checks does not change the outcome.
        if ("layout/activity_conversations_0".equals(tag)) {
          return new ActivityConversationsBindingImpl(bindingComponent, view);
        }
        // Only a tag that matches neither variant ends here.
        throw new IllegalArgumentException("The tag for activity_conversations is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYCONVERSATIONSNEW:
        // For activity_conversations_new the default tag is tested before the layout-w945dp one,
        // the reverse of the case above. As there, the strings are distinct, so a given tag
        // selects the same class whatever the order.
        if ("layout/activity_conversations_new_0".equals(tag)) {
          return new ActivityConversationsNewBindingImpl(bindingComponent, view);
        }
        if ("layout-w945dp/activity_conversations_new_0".equals(tag)) {
          // Wide-screen counterpart of the new conversations layout, constructed with the same two
          // arguments as the default binding.
          return new ActivityConversationsNewBindingW945dpImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_conversations_new is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYCUSTOMGALLERY:
        if ("layout/activity_custom_gallery_0".equals(tag)) {
          return new ActivityCustomGalleryBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_custom_gallery is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYDETAILBARANGPENJUAL:
        if ("layout/activity_detail_barang_penjual_0".equals(tag)) {
          return new ActivityDetailBarangPenjualBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_detail_barang_penjual is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYDETAILKULBIG:
        if ("layout/activity_detail_kulbig_0".equals(tag)) {
          return new ActivityDetailKulbigBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_detail_kulbig is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYDETAILQURBAN:
        if ("layout/activity_detail_qurban_0".equals(tag)) {
          return new ActivityDetailQurbanBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_detail_qurban is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYDETAILSALDO:
        if ("layout/activity_detail_saldo_0".equals(tag)) {
          return new ActivityDetailSaldoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_detail_saldo is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYDIALOGSALDO3:
        if ("layout/activity_dialog_saldo3_0".equals(tag)) {
          return new ActivityDialogSaldo3BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_dialog_saldo3 is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYDONASI2:
        if ("layout/activity_donasi2_0".equals(tag)) {
          return new ActivityDonasi2BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_donasi2 is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYDONASIPILIHMETODEPEMBAYARAN:
        if ("layout/activity_donasi_pilih_metode_pembayaran_0".equals(tag)) {
          return new ActivityDonasiPilihMetodePembayaranBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_donasi_pilih_metode_pembayaran is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYDONASITRANSAKSI:
        if ("layout/activity_donasi_transaksi_0".equals(tag)) {
          return new ActivityDonasiTransaksiBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_donasi_transaksi is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYEDITACCOUNT:
        if ("layout/activity_edit_account_0".equals(tag)) {
          return new ActivityEditAccountBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_account is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYEDITTOKO:
        if ("layout/activity_edit_toko_0".equals(tag)) {
          return new ActivityEditTokoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_toko is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYEVENTFORM:
        if ("layout/activity_event_form_0".equals(tag)) {
          return new ActivityEventFormBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_event_form is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYEVENTINFO:
        if ("layout/activity_event_info_0".equals(tag)) {
          return new ActivityEventInfoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_event_info is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYEVENTLIST:
        if ("layout/activity_event_list_0".equals(tag)) {
          return new ActivityEventListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_event_list is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYEVENTPROCESS:
        if ("layout/activity_event_process_0".equals(tag)) {
          return new ActivityEventProcessBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_event_process is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYFIRSTPAGELITECASH:
        if ("layout/activity_first_page_lite_cash_0".equals(tag)) {
          return new ActivityFirstPageLiteCashBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_first_page_lite_cash is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYFORMBANTUAN:
        if ("layout/activity_form_bantuan_0".equals(tag)) {
          return new ActivityFormBantuanBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_form_bantuan is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYFORMSTORE:
        if ("layout/activity_form_store_0".equals(tag)) {
          return new ActivityFormStoreBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_form_store is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYHOMELITECASH:
        if ("layout/activity_home_lite_cash_0".equals(tag)) {
          return new ActivityHomeLiteCashBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_home_lite_cash is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYIMAGEPREVIEW:
        if ("layout/activity_image_preview_0".equals(tag)) {
          return new ActivityImagePreviewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_image_preview is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYIMPORTBACKUP:
        if ("layout/activity_import_backup_0".equals(tag)) {
          return new ActivityImportBackupBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_import_backup is invalid. Received: " + tag);
      // Exact equality keeps similar names apart: a tag of layout/activity_inquiry_beli2_0 fails
      // this test, and since this case then throws, such a view must be passed with the beli2
      // layout id, which maps to 40 rather than 39.
      case  LAYOUT_ACTIVITYINQUIRYBELI:
        if ("layout/activity_inquiry_beli_0".equals(tag)) {
          return new ActivityInquiryBeliBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_inquiry_beli is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYINQUIRYBELI2:
        if ("layout/activity_inquiry_beli2_0".equals(tag)) {
          return new ActivityInquiryBeli2BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_inquiry_beli2 is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYINQUIRYTAGIHAN:
        if ("layout/activity_inquiry_tagihan_0".equals(tag)) {
          return new ActivityInquiryTagihanBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_inquiry_tagihan is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYINQUIRYTRANSFER:
        if ("layout/activity_inquiry_transfer_0".equals(tag)) {
          return new ActivityInquiryTransferBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_inquiry_transfer is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYINQUIRYTRANSFERBANK:
        if ("layout/activity_inquiry_transfer_bank_0".equals(tag)) {
          return new ActivityInquiryTransferBankBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_inquiry_transfer_bank is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYKULBIGFORM:
        if ("layout/activity_kulbig_form_0".equals(tag)) {
          return new ActivityKulbigFormBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_kulbig_form is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYKULBIGLIST:
        if ("layout/activity_kulbig_list_0".equals(tag)) {
          return new ActivityKulbigListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_kulbig_list is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYLAMPIRKANFOTO:
        if ("layout/activity_lampirkan_foto_0".equals(tag)) {
          return new ActivityLampirkanFotoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_lampirkan_foto is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYLAPORAN:
        if ("layout/activity_laporan_0".equals(tag)) {
          return new ActivityLaporanBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_laporan is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYLAPORANBARUCOMPAT:
        if ("layout/activity_laporan_baru_compat_0".equals(tag)) {
          return new ActivityLaporanBaruCompatBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_laporan_baru_compat is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYLAPORANDETAIL:
        if ("layout/activity_laporan_detail_0".equals(tag)) {
          return new ActivityLaporanDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_laporan_detail is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYLAPORANDETAILBARU:
        if ("layout/activity_laporan_detail_baru_0".equals(tag)) {
          return new ActivityLaporanDetailBaruBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_laporan_detail_baru is invalid. Received: " + tag);
    }
    // Reached only for an internal id this switch has no case for, that is, anything outside 1 to
    // 50. getDataBinder never passes such an id here, so in practice every call ends in one of the
    // returns or throws above.
    return null;
  }

  /**
   * Same pattern as the first helper, for internal ids 51 to 100, starting at
   * activity_lite_cash_greeting and ending at activity_show_location.
   */
  private ViewDataBinding internalGetViewDataBinding1(android.databinding.DataBindingComponent bindingComponent,
      android.view.View view, int internalId, Object tag) {
    switch(internalId) {
      // First case of this helper, id 51. With (51 - 1) / 50 = 1, getDataBinder sends this id here
      // and not to the first helper, whose switch has no case for it.
      case  LAYOUT_ACTIVITYLITECASHGREETING:
        if ("layout/activity_lite_cash_greeting_0".equals(tag)) {
          return new ActivityLiteCashGreetingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_lite_cash_greeting is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYMAP:
        // End of the activity_map trace: id 52 arrives from getDataBinder, and the tag must be
        // exactly layout/activity_map_0 for ActivityMapBindingImpl to be built; any other tag
        // throws on the next line.
        if ("layout/activity_map_0".equals(tag)) {
          return new ActivityMapBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_map is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYMARKETPLACEACCOUNT:
        if ("layout/activity_market_place_account_0".equals(tag)) {
          return new ActivityMarketPlaceAccountBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_market_place_account is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYMARKETPLACEDAFTAR:
        if ("layout/activity_market_place_daftar_0".equals(tag)) {
          return new ActivityMarketPlaceDaftarBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_market_place_daftar is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYMARKETPLACEIDENTITAS:
        if ("layout/activity_market_place_identitas_0".equals(tag)) {
          return new ActivityMarketPlaceIdentitasBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_market_place_identitas is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYMARKETPLACELACAK:
        if ("layout/activity_market_place_lacak_0".equals(tag)) {
          return new ActivityMarketPlaceLacakBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_market_place_lacak is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYMARKETPLACEPHOTO:
        if ("layout/activity_market_place_photo_0".equals(tag)) {
          return new ActivityMarketPlacePhotoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_market_place_photo is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYMARKETPLACESTATUSBARU:
        if ("layout/activity_market_place_status_baru_0".equals(tag)) {
          return new ActivityMarketPlaceStatusBaruBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_market_place_status_baru is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYMARKETPLACESTATUSDETAIL:
        if ("layout/activity_market_place_status_detail_0".equals(tag)) {
          return new ActivityMarketPlaceStatusDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_market_place_status_detail is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYMEDIABROWSER:
        if ("layout/activity_media_browser_0".equals(tag)) {
          return new ActivityMediaBrowserBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_media_browser is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYMETODEPEMBAYARANQURBAN:
        if ("layout/activity_metode_pembayaran_qurban_0".equals(tag)) {
          return new ActivityMetodePembayaranQurbanBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_metode_pembayaran_qurban is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYMUCDETAILS:
        if ("layout/activity_muc_details_0".equals(tag)) {
          return new ActivityMucDetailsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_muc_details is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYMUCUSERS:
        if ("layout/activity_muc_users_0".equals(tag)) {
          return new ActivityMucUsersBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_muc_users is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYNEWABOUT:
        if ("layout/activity_new_about_0".equals(tag)) {
          return new ActivityNewAboutBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_about is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYNEWSETTING:
        if ("layout/activity_new_setting_0".equals(tag)) {
          return new ActivityNewSettingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_setting is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYPAYMENTBELI:
        if ("layout/activity_payment_beli_0".equals(tag)) {
          return new ActivityPaymentBeliBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_payment_beli is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYPAYMENTBELI2:
        if ("layout/activity_payment_beli2_0".equals(tag)) {
          return new ActivityPaymentBeli2BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_payment_beli2 is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYPAYMENTTAGIHAN:
        if ("layout/activity_payment_tagihan_0".equals(tag)) {
          return new ActivityPaymentTagihanBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_payment_tagihan is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYPAYMENTTRANSFER:
        if ("layout/activity_payment_transfer_0".equals(tag)) {
          return new ActivityPaymentTransferBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_payment_transfer is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYPAYMENTTRANSFERBANK:
        if ("layout/activity_payment_transfer_bank_0".equals(tag)) {
          return new ActivityPaymentTransferBankBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_payment_transfer_bank is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYPEMBAYARANLITECASHQURBAN:
        if ("layout/activity_pembayaran_litecash_qurban_0".equals(tag)) {
          return new ActivityPembayaranLitecashQurbanBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_pembayaran_litecash_qurban is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYPEMBAYARANQURBANBERHASIL:
        if ("layout/activity_pembayaran_qurban_berhasil_0".equals(tag)) {
          return new ActivityPembayaranQurbanBerhasilBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_pembayaran_qurban_berhasil is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYPENGISIANDATA:
        if ("layout/activity_pengisian_data_0".equals(tag)) {
          return new ActivityPengisianDataBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_pengisian_data is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYPHONEBOOKCONTACT:
        if ("layout/activity_phone_book_contact_0".equals(tag)) {
          return new ActivityPhoneBookContactBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_phone_book_contact is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYPICKSERVER:
        if ("layout/activity_pick_server_0".equals(tag)) {
          return new ActivityPickServerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_pick_server is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYPINREGISTRASI:
        if ("layout/activity_pin_registrasi_0".equals(tag)) {
          return new ActivityPinRegistrasiBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_pin_registrasi is invalid. Received: " + tag);
      // The test for activity_point is exact, so a view tagged layout/activity_point_detail_0 does
      // not match it; that tag is accepted only under LAYOUT_ACTIVITYPOINTDETAIL, id 78. A prefix
      // or contains test here would confuse the three point layouts.
      case  LAYOUT_ACTIVITYPOINT:
        if ("layout/activity_point_0".equals(tag)) {
          return new ActivityPointBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_point is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYPOINTDETAIL:
        if ("layout/activity_point_detail_0".equals(tag)) {
          return new ActivityPointDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_point_detail is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYPOINTHISTORY:
        if ("layout/activity_point_history_0".equals(tag)) {
          return new ActivityPointHistoryBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_point_history is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYPREVIEWPROFILE2:
        if ("layout/activity_preview_profile2_0".equals(tag)) {
          return new ActivityPreviewProfile2BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_preview_profile2 is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYPREVIEWPROFILEPICTURE:
        if ("layout/activity_preview_profile_picture_0".equals(tag)) {
          return new ActivityPreviewProfilePictureBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_preview_profile_picture is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYPUBLISHPROFILEPICTURE:
        if ("layout/activity_publish_profile_picture_0".equals(tag)) {
          return new ActivityPublishProfilePictureBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_publish_profile_picture is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYQRINQUIRY:
        if ("layout/activity_qrinquiry_0".equals(tag)) {
          return new ActivityQrinquiryBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_qrinquiry is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYQRNOMINAL:
        if ("layout/activity_qrnominal_0".equals(tag)) {
          return new ActivityQrnominalBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_qrnominal is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYQRRESULT:
        if ("layout/activity_qrresult_0".equals(tag)) {
          return new ActivityQrresultBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_qrresult is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYQRSCAN:
        if ("layout/activity_qrscan_0".equals(tag)) {
          return new ActivityQrscanBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_qrscan is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYQURBAN:
        if ("layout/activity_qurban_0".equals(tag)) {
          return new ActivityQurbanBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_qurban is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYQURBANGREETING:
        if ("layout/activity_qurban_greeting_0".equals(tag)) {
          return new ActivityQurbanGreetingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_qurban_greeting is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYQURBANMANUALINFO:
        if ("layout/activity_qurban_manual_info_0".equals(tag)) {
          return new ActivityQurbanManualInfoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_qurban_manual_info is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYQURBANMANUALPEMBAYARAN:
        if ("layout/activity_qurban_manual_pembayaran_0".equals(tag)) {
          return new ActivityQurbanManualPembayaranBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_qurban_manual_pembayaran is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYQURBANSUCCESS:
        if ("layout/activity_qurban_success_0".equals(tag)) {
          return new ActivityQurbanSuccessBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_qurban_success is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYRECOMMENDATIONPAGE:
        if ("layout/activity_recommendation_page_0".equals(tag)) {
          return new ActivityRecommendationPageBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_recommendation_page is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYRECORDING:
        if ("layout/activity_recording_0".equals(tag)) {
          return new ActivityRecordingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_recording is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYRINCIANPEMBAYARAN:
        if ("layout/activity_rincian_pembayaran_0".equals(tag)) {
          return new ActivityRincianPembayaranBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_rincian_pembayaran is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYSALDO:
        if ("layout/activity_saldo_0".equals(tag)) {
          return new ActivitySaldoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_saldo is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYSAVESHAREPHONEBOOK:
        if ("layout/activity_save_share_phonebook_0".equals(tag)) {
          return new ActivitySaveSharePhonebookBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_save_share_phonebook is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYSEARCH:
        if ("layout/activity_search_0".equals(tag)) {
          return new ActivitySearchBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYSEARCHTEXT:
        if ("layout/activity_search_text_0".equals(tag)) {
          return new ActivitySearchTextBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_search_text is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYSHARELOCATION:
        if ("layout/activity_share_location_0".equals(tag)) {
          return new ActivityShareLocationBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_share_location is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYSHOWLOCATION:
        if ("layout/activity_show_location_0".equals(tag)) {
          return new ActivityShowLocationBindingImpl(bindingComponent, view);
        }
        // Last case of the second block, id 100.
        throw new IllegalArgumentException("The tag for activity_show_location is invalid. Received: " + tag);
    }
    // As in the first helper, reached only for ids outside this block's range of 51 to 100.
    return null;
  }

  /**
   * Handles internal ids 101 to 150, from activity_socio_commerce to fragment_laporan_ipay. The
   * block mixes activity, adapter row, contact, dialog and fragment layouts, because blocks are
   * cut purely by count in name order, not by kind of layout.
   */
  private ViewDataBinding internalGetViewDataBinding2(android.databinding.DataBindingComponent bindingComponent,
      android.view.View view, int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_ACTIVITYSOCIOCOMMERCE:
        if ("layout/activity_socio_commerce_0".equals(tag)) {
          return new ActivitySocioCommerceBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_socio_commerce is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYSTARTCONVERSATION:
        // activity_start_conversation (102) and activity_start_conversation_baru (103) are
        // adjacent. The shorter tag here does not match the longer one, so each layout reaches
        // only its own binding class.
        if ("layout/activity_start_conversation_0".equals(tag)) {
          return new ActivityStartConversationBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_start_conversation is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYSTARTCONVERSATIONBARU:
        if ("layout/activity_start_conversation_baru_0".equals(tag)) {
          return new ActivityStartConversationBaruBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_start_conversation_baru is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYTABDONASI:
        if ("layout/activity_tab_donasi_0".equals(tag)) {
          return new ActivityTabDonasiBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_tab_donasi is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYTAGIHAN2:
        if ("layout/activity_tagihan2_0".equals(tag)) {
          return new ActivityTagihan2BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_tagihan2 is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYTAMBAHPRODUKMP:
        if ("layout/activity_tambah_produk_mp_0".equals(tag)) {
          return new ActivityTambahProdukMpBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_tambah_produk_mp is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYTIMELINE:
        if ("layout/activity_timeline_0".equals(tag)) {
          return new ActivityTimelineBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_timeline is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYTOPUPPILIHCARABAYAR:
        if ("layout/activity_top_up_pilih_cara_bayar_0".equals(tag)) {
          return new ActivityTopUpPilihCaraBayarBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_top_up_pilih_cara_bayar is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYTOPUPVADIALOGSALDO:
        if ("layout/activity_topup_vadialog_saldo_0".equals(tag)) {
          return new ActivityTopupVadialogSaldoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_topup_vadialog_saldo is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYTOPUPVASALDO:
        if ("layout/activity_topup_vasaldo_0".equals(tag)) {
          return new ActivityTopupVasaldoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_topup_vasaldo is invalid. Received: " + tag);
      // activity_transfer (111) and activity_transfer2 (112) share this helper. Each case checks
      // its own full tag, so a tag of layout/activity_transfer2_0 sent with the activity_transfer
      // id throws rather than creating the Transfer2 binding.
      case  LAYOUT_ACTIVITYTRANSFER:
        if ("layout/activity_transfer_0".equals(tag)) {
          return new ActivityTransferBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_transfer is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYTRANSFER2:
        if ("layout/activity_transfer2_0".equals(tag)) {
          return new ActivityTransfer2BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_transfer2 is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYTRANSFERBANK:
        if ("layout/activity_transfer_bank_0".equals(tag)) {
          return new ActivityTransferBankBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_transfer_bank is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYTRUSTKEYS:
        if ("layout/activity_trust_keys_0".equals(tag)) {
          return new ActivityTrustKeysBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_trust_keys is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYUBAHPRODUK:
        if ("layout/activity_ubah_produk_0".equals(tag)) {
          return new ActivityUbahProdukBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_ubah_produk is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYUNTUKTAB:
        if ("layout/activity_untuk_tab_0".equals(tag)) {
          return new ActivityUntukTabBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_untuk_tab is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYUPGRADEPHOTO:
        if ("layout/activity_upgrade_photo_0".equals(tag)) {
          return new ActivityUpgradePhotoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_upgrade_photo is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYUPGRADESUKSES:
        if ("layout/activity_upgrade_sukses_0".equals(tag)) {
          return new ActivityUpgradeSuksesBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_upgrade_sukses is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYVERIFICATIONEMAIL:
        if ("layout/activity_verification_email_0".equals(tag)) {
          return new ActivityVerificationEmailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_verification_email is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYWEBVIEWKOSONG:
        if ("layout/activity_web_view_kosong_0".equals(tag)) {
          return new ActivityWebViewKosongBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_web_view_kosong is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYWEBVIEWPP:
        if ("layout/activity_web_view_pp_0".equals(tag)) {
          return new ActivityWebViewPpBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_web_view_pp is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYWELCOME:
        if ("layout/activity_welcome_0".equals(tag)) {
          return new ActivityWelcomeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
      case  LAYOUT_ACTIVITYYOUTUBEPLAYER:
        if ("layout/activity_youtube_player_0".equals(tag)) {
          return new ActivityYoutubePlayerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_youtube_player is invalid. Received: " + tag);
      // Adapter row layouts begin at id 124 and run to 130, all inside this block. They use the
      // same tag rule as the activity layouts, so a row view without the expected tag throws just
      // as a screen would.
      case  LAYOUT_ADAPTERCARAPEMBAYARAN:
        if ("layout/adapter_cara_pembayaran_0".equals(tag)) {
          return new AdapterCaraPembayaranBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for adapter_cara_pembayaran is invalid. Received: " + tag);
      case  LAYOUT_ADAPTERIPAYHISTORY:
        if ("layout/adapter_ipay_history_0".equals(tag)) {
          return new AdapterIpayHistoryBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for adapter_ipay_history is invalid. Received: " + tag);
      case  LAYOUT_ADAPTERIPAYINFORMATION:
        if ("layout/adapter_ipay_information_0".equals(tag)) {
          return new AdapterIpayInformationBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for adapter_ipay_information is invalid. Received: " + tag);
      case  LAYOUT_ADAPTERIPAYMETODEPEMBAYARAN:
        if ("layout/adapter_ipay_metode_pembayaran_0".equals(tag)) {
          return new AdapterIpayMetodePembayaranBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for adapter_ipay_metode_pembayaran is invalid. Received: " + tag);
      case  LAYOUT_ADAPTERIPAYTITLE:
        if ("layout/adapter_ipay_title_0".equals(tag)) {
          return new AdapterIpayTitleBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for adapter_ipay_title is invalid. Received: " + tag);
      case  LAYOUT_ADAPTERSALDO:
        if ("layout/adapter_saldo_0".equals(tag)) {
          return new AdapterSaldoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for adapter_saldo is invalid. Received: " + tag);
      case  LAYOUT_ADAPTERTRANSFERBANK:
        if ("layout/adapter_transfer_bank_0".equals(tag)) {
          return new AdapterTransferBankBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for adapter_transfer_bank is invalid. Received: " + tag);
      // The shortest tag in the table, layout/contact_0. contact_friendzone and contact_key have
      // their own cases, and their longer tags do not satisfy this exact test.
      case  LAYOUT_CONTACT:
        if ("layout/contact_0".equals(tag)) {
          return new ContactBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for contact is invalid. Received: " + tag);
      case  LAYOUT_CONTACTFRIENDZONE:
        if ("layout/contact_friendzone_0".equals(tag)) {
          return new ContactFriendzoneBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for contact_friendzone is invalid. Received: " + tag);
      case  LAYOUT_CONTACTKEY:
        if ("layout/contact_key_0".equals(tag)) {
          return new ContactKeyBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for contact_key is invalid. Received: " + tag);
      // Matches the contactblock layout's tag exactly; a tag from activity_choose_contact_block
      // would fail here and throw.
      case  LAYOUT_CONTACTBLOCK:
        if ("layout/contactblock_0".equals(tag)) {
          return new ContactblockBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for contactblock is invalid. Received: " + tag);
      case  LAYOUT_CONVERSATIONLISTROW:
        if ("layout/conversation_list_row_0".equals(tag)) {
          return new ConversationListRowBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for conversation_list_row is invalid. Received: " + tag);
      case  LAYOUT_CONVERSATIONLISTROWNEW:
        if ("layout/conversation_list_row_new_0".equals(tag)) {
          return new ConversationListRowNewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for conversation_list_row_new is invalid. Received: " + tag);
      case  LAYOUT_CREATECONFERENCEDIALOG:
        if ("layout/create_conference_dialog_0".equals(tag)) {
          return new CreateConferenceDialogBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for create_conference_dialog is invalid. Received: " + tag);
      case  LAYOUT_CREATEPUBLICCHANNELDIALOG:
        if ("layout/create_public_channel_dialog_0".equals(tag)) {
          return new CreatePublicChannelDialogBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for create_public_channel_dialog is invalid. Received: " + tag);
      case  LAYOUT_CUSTOMINFO:
        if ("layout/custom_info_0".equals(tag)) {
          return new CustomInfoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for custom_info is invalid. Received: " + tag);
      case  LAYOUT_CUSTOMLOADING:
        if ("layout/custom_loading_0".equals(tag)) {
          return new CustomLoadingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for custom_loading is invalid. Received: " + tag);
      case  LAYOUT_CUSTOMNOCONNECTION:
        if ("layout/custom_no_connection_0".equals(tag)) {
          return new CustomNoConnectionBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for custom_no_connection is invalid. Received: " + tag);
      case  LAYOUT_DIALOGBLOCKCONTACT:
        if ("layout/dialog_block_contact_0".equals(tag)) {
          return new DialogBlockContactBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_block_contact is invalid. Received: " + tag);
      case  LAYOUT_DIALOGENTERPASSWORD:
        if ("layout/dialog_enter_password_0".equals(tag)) {
          return new DialogEnterPasswordBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_enter_password is invalid. Received: " + tag);
      case  LAYOUT_DIALOGJOINCONFERENCE:
        if ("layout/dialog_join_conference_0".equals(tag)) {
          return new DialogJoinConferenceBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_join_conference is invalid. Received: " + tag);
      case  LAYOUT_DIALOGPRESENCE:
        if ("layout/dialog_presence_0".equals(tag)) {
          return new DialogPresenceBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_presence is invalid. Received: " + tag);
      case  LAYOUT_DIALOGQUICKEDIT:
        if ("layout/dialog_quickedit_0".equals(tag)) {
          return new DialogQuickeditBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_quickedit is invalid. Received: " + tag);
      case  LAYOUT_ENTERJIDDIALOG:
        if ("layout/enter_jid_dialog_0".equals(tag)) {
          return new EnterJidDialogBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for enter_jid_dialog is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTCONVERSATION:
        if ("layout/fragment_conversation_0".equals(tag)) {
          return new FragmentConversationBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_conversation is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTCONVERSATIONSOVERVIEW:
        if ("layout/fragment_conversations_overview_0".equals(tag)) {
          return new FragmentConversationsOverviewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_conversations_overview is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTLAPORANIPAY:
        if ("layout/fragment_laporan_ipay_0".equals(tag)) {
          return new FragmentLaporanIpayBindingImpl(bindingComponent, view);
        }
        // Last case of the third block, id 150. fragment_laporan_tmoney, its neighbour in name
        // order, is id 151 and lives in the fourth helper.
        throw new IllegalArgumentException("The tag for fragment_laporan_ipay is invalid. Received: " + tag);
    }
    // Reached only for ids outside 101 to 150.
    return null;
  }

  /**
   * Handles the remaining internal ids, 151 to 158. Its block could hold ids up to 200, and
   * getDataBinder routes any id in that range here, so a new layout numbered in it only needs a
   * case added to this switch.
   */
  private ViewDataBinding internalGetViewDataBinding3(android.databinding.DataBindingComponent bindingComponent,
      android.view.View view, int internalId, Object tag) {
    switch(internalId) {
      // First case of the last block, id 151: (151 - 1) / 50 = 3.
      case  LAYOUT_FRAGMENTLAPORANTMONEY:
        if ("layout/fragment_laporan_tmoney_0".equals(tag)) {
          return new FragmentLaporanTmoneyBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_laporan_tmoney is invalid. Received: " + tag);
      case  LAYOUT_KEYSCARD:
        if ("layout/keys_card_0".equals(tag)) {
          return new KeysCardBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for keys_card is invalid. Received: " + tag);
      case  LAYOUT_MEDIA:
        if ("layout/media_0".equals(tag)) {
          return new MediaBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for media is invalid. Received: " + tag);
      case  LAYOUT_MEDIAPREVIEW:
        if ("layout/media_preview_0".equals(tag)) {
          return new MediaPreviewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for media_preview is invalid. Received: " + tag);
      case  LAYOUT_PRESENCETEMPLATEEMOJI:
        if ("layout/presence_template_emoji_0".equals(tag)) {
          return new PresenceTemplateEmojiBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for presence_template_emoji is invalid. Received: " + tag);
      case  LAYOUT_SEARCHRESULTITEM:
        if ("layout/search_result_item_0".equals(tag)) {
          return new SearchResultItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for search_result_item is invalid. Received: " + tag);
      case  LAYOUT_TOOLBARTABBED:
        if ("layout/toolbar_tabbed_0".equals(tag)) {
          return new ToolbarTabbedBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for toolbar_tabbed is invalid. Received: " + tag);
      case  LAYOUT_USERPREVIEW:
        // Final case, id 158; no internal id above it is registered in the lookup table.
        if ("layout/user_preview_0".equals(tag)) {
          return new UserPreviewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for user_preview is invalid. Received: " + tag);
    }
    // Reached for ids outside 151 to 158. An id from 159 to 200 would land here if it were put
    // into the lookup table without a matching case, and the caller would then receive null.
    return null;
  }

  /**
   * Main entry point from resource id to binding. It translates the layout id, insists on a tag,
   * and dispatches to a helper. It returns null only for layouts this mapper does not list, and it
   * throws for a tagless view or for a tag that does not fit the layout. Because the tag is
   * checked only after the layout is found, an unlisted layout with no tag returns null rather
   * than throwing.
   */
  @Override
  public ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent,
      android.view.View view, int layoutId) {
    // A resource id that was never put returns SparseIntArray's default of 0. For example, the
    // R.layout id of activity_map yields 52, while any id not listed in the static block yields 0.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only listed layouts go further; for 0 the method skips the tag check entirely and falls
    // through to return null.
    if(internalId > 0) {
      // The tag is read once and passed down, so the helpers compare this same object rather than
      // reading the view again.
      Object tag = view.getTag();
      if(tag == null) {
        // A view with no tag cannot be matched to a layout variant, so it is rejected before
        // dispatch with a RuntimeException, unlike the IllegalArgumentException a helper throws
        // for a tag that is present but wrong.
        throw new RuntimeException("view must have a tag");
      }
      // Each lookup method handles a block of 50 internal ids
      switch ((internalId - 1) / 50) {
        // Integer division picks the helper: internal id 1 gives (1 - 1) / 50 = 0 and id 50 gives
        // 49 / 50 = 0, so ids 1 to 50 come here.
        case 0: {
          return internalGetViewDataBinding0(bindingComponent, view, internalId, tag);
        }
        // Ids 51 to 100 come here; for example activity_map, id 52, gives 51 / 50 = 1.
        case 1: {
          return internalGetViewDataBinding1(bindingComponent, view, internalId, tag);
        }
        // Ids 101 to 150 come here; for example contact, id 131, gives 130 / 50 = 2.
        case 2: {
          return internalGetViewDataBinding2(bindingComponent, view, internalId, tag);
        }
        // Ids 151 to 158 come here; for example user_preview, id 158, gives 157 / 50 = 3. There is
        // no case 4, so an id above 200 would leave the switch without a match.
        case 3: {
          return internalGetViewDataBinding3(bindingComponent, view, internalId, tag);
        }
      }
    }
    // Returned for a layout id absent from the table, and also for an internal id whose block has
    // no case in the switch above; in both situations no exception is raised.
    return null;
  }

  /**
   * Overload for a layout given as several root views. Every path that does not throw returns
   * null, so no layout in this mapper is turned into a binding through this overload. It only
   * requires that the first view of a listed layout carries a tag.
   */
  @Override
  public ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent,
      android.view.View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, so views[0] below is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table and the same rule as the single-view method: 0 means the layout is not
    // listed, and such layouts are not checked further.
    if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
      // Only the first view's tag is examined, and the remaining elements are never read. A null
      // first element would throw a NullPointerException from getTag rather than the message
      // below.
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached both for layouts that are not listed and for listed ones whose first view has a tag.
    return null;
  }

  /**
   * Lists the other mappers this one depends on; the list always has exactly one element.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single element added, so the list does not resize.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance of the data binding library's base adapters mapper is created on each call,
    // and the returned list is also new each time, so a caller may modify it without affecting
    // later calls.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Reverse table from tag string to R.layout id. As a nested class it has its own static
   * initializer, which runs the first time sKeys is touched rather than when the outer class
   * loads, so filling these 160 entries costs nothing until some code reads the table.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds 160 entries: the 158 layouts plus a second key for each of the two wide-screen
     * variants. With an initial capacity of 160, HashMap allocates 256 buckets and, at the default
     * load factor, sets a resize threshold of 256 × 0.75 = 192, so all 160 puts fit without
     * rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(160);

    static {
      // Keys are the same exact strings the helpers compare against, so a tag that a helper
      // accepts can be looked up here to find its layout id.
      sKeys.put("layout/account_row_0", eu.pelnemex.conversations.R.layout.account_row);
      sKeys.put("layout/activity_account_detail_0", eu.pelnemex.conversations.R.layout.activity_account_detail);
      sKeys.put("layout/activity_all_news_0", eu.pelnemex.conversations.R.layout.activity_all_news);
      sKeys.put("layout/activity_beli2_0", eu.pelnemex.conversations.R.layout.activity_beli2);
      sKeys.put("layout/activity_beli3_0", eu.pelnemex.conversations.R.layout.activity_beli3);
      sKeys.put("layout/activity_blanja_0", eu.pelnemex.conversations.R.layout.activity_blanja);
      sKeys.put("layout/activity_change_email_0", eu.pelnemex.conversations.R.layout.activity_change_email);
      sKeys.put("layout/activity_change_pass_0", eu.pelnemex.conversations.R.layout.activity_change_pass);
      sKeys.put("layout/activity_channel_discovery_0", eu.pelnemex.conversations.R.layout.activity_channel_discovery);
      sKeys.put("layout/activity_choose_contact_0", eu.pelnemex.conversations.R.layout.activity_choose_contact);
      sKeys.put("layout/activity_choose_contact_block_0", eu.pelnemex.conversations.R.layout.activity_choose_contact_block);
      sKeys.put("layout/activity_conference_detail_0", eu.pelnemex.conversations.R.layout.activity_conference_detail);
      sKeys.put("layout/activity_contact_detail_0", eu.pelnemex.conversations.R.layout.activity_contact_detail);
      sKeys.put("layout/activity_contact_details_0", eu.pelnemex.conversations.R.layout.activity_contact_details);
      sKeys.put("layout/activity_contact_us_0", eu.pelnemex.conversations.R.layout.activity_contact_us);
      // This key and the next both map to R.layout.activity_conversations, so the table is
      // many-to-one: either variant's tag gives the same layout id, and the variant cannot be
      // recovered from the id.
      sKeys.put("layout-w945dp/activity_conversations_0", eu.pelnemex.conversations.R.layout.activity_conversations);
      sKeys.put("layout/activity_conversations_0", eu.pelnemex.conversations.R.layout.activity_conversations);
      sKeys.put("layout/activity_conversations_new_0", eu.pelnemex.conversations.R.layout.activity_conversations_new);
      // Second key for R.layout.activity_conversations_new, the same many-to-one pairing as the
      // two entries for activity_conversations.
      sKeys.put("layout-w945dp/activity_conversations_new_0", eu.pelnemex.conversations.R.layout.activity_conversations_new);
      sKeys.put("layout/activity_custom_gallery_0", eu.pelnemex.conversations.R.layout.activity_custom_gallery);
      sKeys.put("layout/activity_detail_barang_penjual_0", eu.pelnemex.conversations.R.layout.activity_detail_barang_penjual);
      sKeys.put("layout/activity_detail_kulbig_0", eu.pelnemex.conversations.R.layout.activity_detail_kulbig);
      sKeys.put("layout/activity_detail_qurban_0", eu.pelnemex.conversations.R.layout.activity_detail_qurban);
      sKeys.put("layout/activity_detail_saldo_0", eu.pelnemex.conversations.R.layout.activity_detail_saldo);
      sKeys.put("layout/activity_dialog_saldo3_0", eu.pelnemex.conversations.R.layout.activity_dialog_saldo3);
      sKeys.put("layout/activity_donasi2_0", eu.pelnemex.conversations.R.layout.activity_donasi2);
      sKeys.put("layout/activity_donasi_pilih_metode_pembayaran_0", eu.pelnemex.conversations.R.layout.activity_donasi_pilih_metode_pembayaran);
      sKeys.put("layout/activity_donasi_transaksi_0", eu.pelnemex.conversations.R.layout.activity_donasi_transaksi);
      sKeys.put("layout/activity_edit_account_0", eu.pelnemex.conversations.R.layout.activity_edit_account);
      sKeys.put("layout/activity_edit_toko_0", eu.pelnemex.conversations.R.layout.activity_edit_toko);
      sKeys.put("layout/activity_event_form_0", eu.pelnemex.conversations.R.layout.activity_event_form);
      sKeys.put("layout/activity_event_info_0", eu.pelnemex.conversations.R.layout.activity_event_info);
      sKeys.put("layout/activity_event_list_0", eu.pelnemex.conversations.R.layout.activity_event_list);
      sKeys.put("layout/activity_event_process_0", eu.pelnemex.conversations.R.layout.activity_event_process);
      sKeys.put("layout/activity_first_page_lite_cash_0", eu.pelnemex.conversations.R.layout.activity_first_page_lite_cash);
      sKeys.put("layout/activity_form_bantuan_0", eu.pelnemex.conversations.R.layout.activity_form_bantuan);
      sKeys.put("layout/activity_form_store_0", eu.pelnemex.conversations.R.layout.activity_form_store);
      sKeys.put("layout/activity_home_lite_cash_0", eu.pelnemex.conversations.R.layout.activity_home_lite_cash);
      sKeys.put("layout/activity_image_preview_0", eu.pelnemex.conversations.R.layout.activity_image_preview);
      sKeys.put("layout/activity_import_backup_0", eu.pelnemex.conversations.R.layout.activity_import_backup);
      sKeys.put("layout/activity_inquiry_beli_0", eu.pelnemex.conversations.R.layout.activity_inquiry_beli);
      sKeys.put("layout/activity_inquiry_beli2_0", eu.pelnemex.conversations.R.layout.activity_inquiry_beli2);
      sKeys.put("layout/activity_inquiry_tagihan_0", eu.pelnemex.conversations.R.layout.activity_inquiry_tagihan);
      sKeys.put("layout/activity_inquiry_transfer_0", eu.pelnemex.conversations.R.layout.activity_inquiry_transfer);
      sKeys.put("layout/activity_inquiry_transfer_bank_0", eu.pelnemex.conversations.R.layout.activity_inquiry_transfer_bank);
      sKeys.put("layout/activity_kulbig_form_0", eu.pelnemex.conversations.R.layout.activity_kulbig_form);
      sKeys.put("layout/activity_kulbig_list_0", eu.pelnemex.conversations.R.layout.activity_kulbig_list);
      sKeys.put("layout/activity_lampirkan_foto_0", eu.pelnemex.conversations.R.layout.activity_lampirkan_foto);
      sKeys.put("layout/activity_laporan_0", eu.pelnemex.conversations.R.layout.activity_laporan);
      sKeys.put("layout/activity_laporan_baru_compat_0", eu.pelnemex.conversations.R.layout.activity_laporan_baru_compat);
      sKeys.put("layout/activity_laporan_detail_0", eu.pelnemex.conversations.R.layout.activity_laporan_detail);
      sKeys.put("layout/activity_laporan_detail_baru_0", eu.pelnemex.conversations.R.layout.activity_laporan_detail_baru);
      sKeys.put("layout/activity_lite_cash_greeting_0", eu.pelnemex.conversations.R.layout.activity_lite_cash_greeting);
      sKeys.put("layout/activity_map_0", eu.pelnemex.conversations.R.layout.activity_map);
      sKeys.put("layout/activity_market_place_account_0", eu.pelnemex.conversations.R.layout.activity_market_place_account);
      sKeys.put("layout/activity_market_place_daftar_0", eu.pelnemex.conversations.R.layout.activity_market_place_daftar);
      sKeys.put("layout/activity_market_place_identitas_0", eu.pelnemex.conversations.R.layout.activity_market_place_identitas);
      sKeys.put("layout/activity_market_place_lacak_0", eu.pelnemex.conversations.R.layout.activity_market_place_lacak);
      sKeys.put("layout/activity_market_place_photo_0", eu.pelnemex.conversations.R.layout.activity_market_place_photo);
      sKeys.put("layout/activity_market_place_status_baru_0", eu.pelnemex.conversations.R.layout.activity_market_place_status_baru);
      sKeys.put("layout/activity_market_place_status_detail_0", eu.pelnemex.conversations.R.layout.activity_market_place_status_detail);
      sKeys.put("layout/activity_media_browser_0", eu.pelnemex.conversations.R.layout.activity_media_browser);
      sKeys.put("layout/activity_metode_pembayaran_qurban_0", eu.pelnemex.conversations.R.layout.activity_metode_pembayaran_qurban);
      sKeys.put("layout/activity_muc_details_0", eu.pelnemex.conversations.R.layout.activity_muc_details);
      sKeys.put("layout/activity_muc_users_0", eu.pelnemex.conversations.R.layout.activity_muc_users);
      sKeys.put("layout/activity_new_about_0", eu.pelnemex.conversations.R.layout.activity_new_about);
      sKeys.put("layout/activity_new_setting_0", eu.pelnemex.conversations.R.layout.activity_new_setting);
      sKeys.put("layout/activity_payment_beli_0", eu.pelnemex.conversations.R.layout.activity_payment_beli);
      sKeys.put("layout/activity_payment_beli2_0", eu.pelnemex.conversations.R.layout.activity_payment_beli2);
      sKeys.put("layout/activity_payment_tagihan_0", eu.pelnemex.conversations.R.layout.activity_payment_tagihan);
      sKeys.put("layout/activity_payment_transfer_0", eu.pelnemex.conversations.R.layout.activity_payment_transfer);
      sKeys.put("layout/activity_payment_transfer_bank_0", eu.pelnemex.conversations.R.layout.activity_payment_transfer_bank);
      sKeys.put("layout/activity_pembayaran_litecash_qurban_0", eu.pelnemex.conversations.R.layout.activity_pembayaran_litecash_qurban);
      sKeys.put("layout/activity_pembayaran_qurban_berhasil_0", eu.pelnemex.conversations.R.layout.activity_pembayaran_qurban_berhasil);
      sKeys.put("layout/activity_pengisian_data_0", eu.pelnemex.conversations.R.layout.activity_pengisian_data);
      sKeys.put("layout/activity_phone_book_contact_0", eu.pelnemex.conversations.R.layout.activity_phone_book_contact);
      sKeys.put("layout/activity_pick_server_0", eu.pelnemex.conversations.R.layout.activity_pick_server);
      sKeys.put("layout/activity_pin_registrasi_0", eu.pelnemex.conversations.R.layout.activity_pin_registrasi);
      // The keys for activity_point and activity_point_detail are distinct strings in a HashMap,
      // so neither put replaces the other, and each maps to its own resource id.
      sKeys.put("layout/activity_point_0", eu.pelnemex.conversations.R.layout.activity_point);
      sKeys.put("layout/activity_point_detail_0", eu.pelnemex.conversations.R.layout.activity_point_detail);
      sKeys.put("layout/activity_point_history_0", eu.pelnemex.conversations.R.layout.activity_point_history);
      sKeys.put("layout/activity_preview_profile2_0", eu.pelnemex.conversations.R.layout.activity_preview_profile2);
      sKeys.put("layout/activity_preview_profile_picture_0", eu.pelnemex.conversations.R.layout.activity_preview_profile_picture);
      sKeys.put("layout/activity_publish_profile_picture_0", eu.pelnemex.conversations.R.layout.activity_publish_profile_picture);
      sKeys.put("layout/activity_qrinquiry_0", eu.pelnemex.conversations.R.layout.activity_qrinquiry);
      sKeys.put("layout/activity_qrnominal_0", eu.pelnemex.conversations.R.layout.activity_qrnominal);
      sKeys.put("layout/activity_qrresult_0", eu.pelnemex.conversations.R.layout.activity_qrresult);
      sKeys.put("layout/activity_qrscan_0", eu.pelnemex.conversations.R.layout.activity_qrscan);
      sKeys.put("layout/activity_qurban_0", eu.pelnemex.conversations.R.layout.activity_qurban);
      sKeys.put("layout/activity_qurban_greeting_0", eu.pelnemex.conversations.R.layout.activity_qurban_greeting);
      sKeys.put("layout/activity_qurban_manual_info_0", eu.pelnemex.conversations.R.layout.activity_qurban_manual_info);
      sKeys.put("layout/activity_qurban_manual_pembayaran_0", eu.pelnemex.conversations.R.layout.activity_qurban_manual_pembayaran);
      sKeys.put("layout/activity_qurban_success_0", eu.pelnemex.conversations.R.layout.activity_qurban_success);
      sKeys.put("layout/activity_recommendation_page_0", eu.pelnemex.conversations.R.layout.activity_recommendation_page);
      sKeys.put("layout/activity_recording_0", eu.pelnemex.conversations.R.layout.activity_recording);
      sKeys.put("layout/activity_rincian_pembayaran_0", eu.pelnemex.conversations.R.layout.activity_rincian_pembayaran);
      sKeys.put("layout/activity_saldo_0", eu.pelnemex.conversations.R.layout.activity_saldo);
      sKeys.put("layout/activity_save_share_phonebook_0", eu.pelnemex.conversations.R.layout.activity_save_share_phonebook);
      sKeys.put("layout/activity_search_0", eu.pelnemex.conversations.R.layout.activity_search);
      sKeys.put("layout/activity_search_text_0", eu.pelnemex.conversations.R.layout.activity_search_text);
      sKeys.put("layout/activity_share_location_0", eu.pelnemex.conversations.R.layout.activity_share_location);
      sKeys.put("layout/activity_show_location_0", eu.pelnemex.conversations.R.layout.activity_show_location);
      sKeys.put("layout/activity_socio_commerce_0", eu.pelnemex.conversations.R.layout.activity_socio_commerce);
      sKeys.put("layout/activity_start_conversation_0", eu.pelnemex.conversations.R.layout.activity_start_conversation);
      sKeys.put("layout/activity_start_conversation_baru_0", eu.pelnemex.conversations.R.layout.activity_start_conversation_baru);
      sKeys.put("layout/activity_tab_donasi_0", eu.pelnemex.conversations.R.layout.activity_tab_donasi);
      sKeys.put("layout/activity_tagihan2_0", eu.pelnemex.conversations.R.layout.activity_tagihan2);
      sKeys.put("layout/activity_tambah_produk_mp_0", eu.pelnemex.conversations.R.layout.activity_tambah_produk_mp);
      sKeys.put("layout/activity_timeline_0", eu.pelnemex.conversations.R.layout.activity_timeline);
      sKeys.put("layout/activity_top_up_pilih_cara_bayar_0", eu.pelnemex.conversations.R.layout.activity_top_up_pilih_cara_bayar);
      sKeys.put("layout/activity_topup_vadialog_saldo_0", eu.pelnemex.conversations.R.layout.activity_topup_vadialog_saldo);
      sKeys.put("layout/activity_topup_vasaldo_0", eu.pelnemex.conversations.R.layout.activity_topup_vasaldo);
      sKeys.put("layout/activity_transfer_0", eu.pelnemex.conversations.R.layout.activity_transfer);
      sKeys.put("layout/activity_transfer2_0", eu.pelnemex.conversations.R.layout.activity_transfer2);
      sKeys.put("layout/activity_transfer_bank_0", eu.pelnemex.conversations.R.layout.activity_transfer_bank);
      sKeys.put("layout/activity_trust_keys_0", eu.pelnemex.conversations.R.layout.activity_trust_keys);
      sKeys.put("layout/activity_ubah_produk_0", eu.pelnemex.conversations.R.layout.activity_ubah_produk);
      sKeys.put("layout/activity_untuk_tab_0", eu.pelnemex.conversations.R.layout.activity_untuk_tab);
      sKeys.put("layout/activity_upgrade_photo_0", eu.pelnemex.conversations.R.layout.activity_upgrade_photo);
      sKeys.put("layout/activity_upgrade_sukses_0", eu.pelnemex.conversations.R.layout.activity_upgrade_sukses);
      sKeys.put("layout/activity_verification_email_0", eu.pelnemex.conversations.R.layout.activity_verification_email);
      sKeys.put("layout/activity_web_view_kosong_0", eu.pelnemex.conversations.R.layout.activity_web_view_kosong);
      sKeys.put("layout/activity_web_view_pp_0", eu.pelnemex.conversations.R.layout.activity_web_view_pp);
      sKeys.put("layout/activity_welcome_0", eu.pelnemex.conversations.R.layout.activity_welcome);
      sKeys.put("layout/activity_youtube_player_0", eu.pelnemex.conversations.R.layout.activity_youtube_player);
      sKeys.put("layout/adapter_cara_pembayaran_0", eu.pelnemex.conversations.R.layout.adapter_cara_pembayaran);
      sKeys.put("layout/adapter_ipay_history_0", eu.pelnemex.conversations.R.layout.adapter_ipay_history);
      sKeys.put("layout/adapter_ipay_information_0", eu.pelnemex.conversations.R.layout.adapter_ipay_information);
      sKeys.put("layout/adapter_ipay_metode_pembayaran_0", eu.pelnemex.conversations.R.layout.adapter_ipay_metode_pembayaran);
      sKeys.put("layout/adapter_ipay_title_0", eu.pelnemex.conversations.R.layout.adapter_ipay_title);
      sKeys.put("layout/adapter_saldo_0", eu.pelnemex.conversations.R.layout.adapter_saldo);
      sKeys.put("layout/adapter_transfer_bank_0", eu.pelnemex.conversations.R.layout.adapter_transfer_bank);
      // The plain contact key. Because map lookup uses whole-string equality, the keys for
      // contact_friendzone and contact_key below are separate entries and never collide with it.
      sKeys.put("layout/contact_0", eu.pelnemex.conversations.R.layout.contact);
      sKeys.put("layout/contact_friendzone_0", eu.pelnemex.conversations.R.layout.contact_friendzone);
      sKeys.put("layout/contact_key_0", eu.pelnemex.conversations.R.layout.contact_key);
      // The contactblock key; its value is the same resource id that INTERNAL_LAYOUT_ID_LOOKUP
      // maps to internal id 134.
      sKeys.put("layout/contactblock_0", eu.pelnemex.conversations.R.layout.contactblock);
      sKeys.put("layout/conversation_list_row_0", eu.pelnemex.conversations.R.layout.conversation_list_row);
      sKeys.put("layout/conversation_list_row_new_0", eu.pelnemex.conversations.R.layout.conversation_list_row_new);
      sKeys.put("layout/create_conference_dialog_0", eu.pelnemex.conversations.R.layout.create_conference_dialog);
      sKeys.put("layout/create_public_channel_dialog_0", eu.pelnemex.conversations.R.layout.create_public_channel_dialog);
      sKeys.put("layout/custom_info_0", eu.pelnemex.conversations.R.layout.custom_info);
      sKeys.put("layout/custom_loading_0", eu.pelnemex.conversations.R.layout.custom_loading);
      sKeys.put("layout/custom_no_connection_0", eu.pelnemex.conversations.R.layout.custom_no_connection);
      sKeys.put("layout/dialog_block_contact_0", eu.pelnemex.conversations.R.layout.dialog_block_contact);
      sKeys.put("layout/dialog_enter_password_0", eu.pelnemex.conversations.R.layout.dialog_enter_password);
      sKeys.put("layout/dialog_join_conference_0", eu.pelnemex.conversations.R.layout.dialog_join_conference);
      sKeys.put("layout/dialog_presence_0", eu.pelnemex.conversations.R.layout.dialog_presence);
      sKeys.put("layout/dialog_quickedit_0", eu.pelnemex.conversations.R.layout.dialog_quickedit);
      sKeys.put("layout/enter_jid_dialog_0", eu.pelnemex.conversations.R.layout.enter_jid_dialog);
      sKeys.put("layout/fragment_conversation_0", eu.pelnemex.conversations.R.layout.fragment_conversation);
      sKeys.put("layout/fragment_conversations_overview_0", eu.pelnemex.conversations.R.layout.fragment_conversations_overview);
      sKeys.put("layout/fragment_laporan_ipay_0", eu.pelnemex.conversations.R.layout.fragment_laporan_ipay);
      sKeys.put("layout/fragment_laporan_tmoney_0", eu.pelnemex.conversations.R.layout.fragment_laporan_tmoney);
      sKeys.put("layout/keys_card_0", eu.pelnemex.conversations.R.layout.keys_card);
      sKeys.put("layout/media_0", eu.pelnemex.conversations.R.layout.media);
      sKeys.put("layout/media_preview_0", eu.pelnemex.conversations.R.layout.media_preview);
      sKeys.put("layout/presence_template_emoji_0", eu.pelnemex.conversations.R.layout.presence_template_emoji);
      sKeys.put("layout/search_result_item_0", eu.pelnemex.conversations.R.layout.search_result_item);
      sKeys.put("layout/toolbar_tabbed_0", eu.pelnemex.conversations.R.layout.toolbar_tabbed);
      // Final entry; with it sKeys holds 160 keys and 158 distinct values.
      sKeys.put("layout/user_preview_0", eu.pelnemex.conversations.R.layout.user_preview);
    }
  }

  /**
   * Maps small integer keys to names. The capacity of 2 exceeds the single entry put below, so the
   * array will not grow.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Key 0 is paired with the name _all, the only pairing in this table; a get for any other
      // key returns null, the default of SparseArray.get.
      sKeys.put(0, "_all");
    }
  }
}
