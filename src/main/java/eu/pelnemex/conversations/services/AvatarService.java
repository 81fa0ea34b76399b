/*
 * Builds square avatar bitmaps for accounts, contacts, list items and room users. Each public get
 * reduces its argument to a string key and a display name, then calls the private get. That method
 * looks up the key and size in the cache; on a miss it uses the stored picture from
 * FileBackend.getAvatarFile, cropped to its centre square and scaled, or else paints a letter
 * tile, and caches the result. store writes a new picture and then empties the whole cache.
 */
package eu.pelnemex.conversations.services;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.LruCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import eu.pelnemex.conversations.entities.Account;
import eu.pelnemex.conversations.entities.Contact;
import eu.pelnemex.conversations.entities.ListItem;
import eu.pelnemex.conversations.entities.MucOptions;
import eu.pelnemex.conversations.utils.UIHelper;

/** The avatars: a published picture when one is stored, else the name's initial on its colour. */
public class AvatarService {
    public static final int AVATAR_SIZE = 192;

    private final XmppConnectionService service;
    /**
     * No sizeOf is overridden, so the limit counts entries: up to 64 bitmaps of any size, with the
     * least recently used one dropped first.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<>(64);

    public AvatarService(XmppConnectionService service) {
        this.service = service;
    }

    public Bitmap get(Account account, int size) {
        String name = account.getDisplayName() != null ? account.getDisplayName() : account.getUsername();
        // Keyed on the bare JID, so every resource of the account shares one avatar. The display
        // name is used for the tile when set, and the username otherwise.
        return get(account.getJid().asBareJid().toEscapedString(), name, size, false);
    }

    public Bitmap get(Contact contact, int size) {
        return get(contact, size, false);
    }

    public Bitmap get(ListItem item, int size, boolean cachedOnly) {
        // An item without a JID is keyed on its display name.
        return get(item.getJid() == null ? item.getDisplayName() : item.getJid().asBareJid().toEscapedString(),
                item.getDisplayName(), size, cachedOnly);
    }

    public Bitmap get(MucOptions.User user, int size, boolean cachedOnly) {
        Contact contact = user.getContact();
        if (contact != null) {
            return get(contact, size, cachedOnly);
        }
        // The real JID is preferred, so an occupant whose real JID is known is keyed on that
        // address. Otherwise the full room JID serves as the key, and each nickname gets its own
        // avatar.
        String key = user.getRealJid() != null ? user.getRealJid().toEscapedString() : user.getFullJid().toEscapedString();
        return get(key, user.getName(), size, cachedOnly);
    }

    private Bitmap get(String key, String name, int size, boolean cachedOnly) {
        // The size is part of the key. For example, "a@b" at 48 and at 192 become "a@b@48" and
        // "a@b@192", two separate entries.
        String cacheKey = key + "@" + size;
        Bitmap bitmap = cache.get(cacheKey);
        // With cachedOnly set, a miss returns null without reading the disk or painting a tile.
        if (bitmap != null || cachedOnly) {
            return bitmap;
        }
        File file = service.getFileBackend().getAvatarFile(key);
        // decodeFile returns null for a file it cannot decode, and that case falls back to the
        // letter tile.
        Bitmap stored = file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
        bitmap = stored != null ? Bitmap.createScaledBitmap(centreSquare(stored), size, size, true) : tile(name, size);
        cache.put(cacheKey, bitmap);
        return bitmap;
    }

    /** The largest square in the middle of the picture, so that scaling it keeps its proportions. */
    private static Bitmap centreSquare(Bitmap picture) {
        int side = Math.min(picture.getWidth(), picture.getHeight());
        // Example: a 300×200 picture gives a side of 200 at x = 50, y = 0, which cuts 50 pixels
        // from the left and from the right.
        return Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2, (picture.getHeight() - side) / 2, side, side);
    }

    private static Bitmap tile(String name, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(UIHelper.getColorForName(name));
        // offsetByCodePoints takes the whole first code point, so a character outside the BMP is
        // not split in half. A null or empty name shows "?".
        String letter = name == null || name.isEmpty() ? "?" : name.substring(0, name.offsetByCodePoints(0, 1)).toUpperCase(Locale.getDefault());
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        paint.setTextSize(size * 0.6f);
        Rect bounds = new Rect();
        paint.getTextBounds(letter, 0, letter.length(), bounds);
        // The measured glyph bounds are centred. left and bottom are subtracted because drawText
        // places x at the glyph origin and y on the baseline, not at the edges of the bounds.
        canvas.drawText(letter, (size - bounds.width()) / 2f - bounds.left, (size + bounds.height()) / 2f - bounds.bottom, paint);
        return bitmap;
    }

    /** Stores a new picture for this address and returns it as PNG. */
    public byte[] store(String bareJid, Bitmap bitmap) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        File file = service.getFileBackend().getAvatarFile(bareJid);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            png.writeTo(out);
        }
        // The old picture may be cached at several sizes, each under a different key, so the whole
        // cache is emptied instead of a single entry.
        cache.evictAll();
        return png.toByteArray();
    }
}
