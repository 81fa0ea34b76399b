/*
 * Parcelable triple of name, group and jid, so it can be passed between Android components in an
 * Intent or Bundle. The three strings travel as one string array whose order is fixed by
 * writeToParcel and read back in the same order by the Parcel constructor.
 */
package eu.pelnemex.conversations.litebig.contact.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Rekomendasi implements Parcelable {

	private String name;
	private String group;
	private String jid;

	public Rekomendasi(String name, String group, String jid) {
		this.name = name;
		this.group = group;
		this.jid = jid;
	}

	/**
	 * The array must have exactly three slots to match the array written by writeToParcel; the
	 * order name, group, jid must stay in step on both sides.
	 */
	protected Rekomendasi(Parcel in) {
		String[] data = new String[3];
		in.readStringArray(data);
		this.name = data[0];
		this.group = data[1];
		this.jid = data[2];
	}

	/**
	 * Android uses CREATOR to rebuild instances and typed arrays when unparceling.
	 */
	public static final Creator<Rekomendasi> CREATOR = new Creator<Rekomendasi>() {
		@Override
		public Rekomendasi createFromParcel(Parcel in) {
			return new Rekomendasi(in);
		}

		@Override
		public Rekomendasi[] newArray(int size) {
			return new Rekomendasi[size];
		}
	};

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written into the parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeStringArray(new String[]{this.name, this.group, this.jid});
	}

	public String getName() {
		return name;
	}

	public String getGroup() {
		return group;
	}

	public String getJid() {
		return jid;
	}
}
