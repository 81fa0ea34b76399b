/*
 * Abstract base for the payment screens, giving them shared fields: the data mode string that
 * subclasses set and branch on, context and activity references to the instance itself, and two
 * model lists with matching adapters for screens that show lists.
 */
package eu.pelnemex.conversations.litebig.litecash.ipaymu;

import android.app.Activity;
import android.content.Context;

import eu.pelnemex.conversations.litebig.litecash.ipaymu.adapter.IPayAdapter;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.model.IPayCollection;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class IPayActivity extends XmppActivity {
    protected String data;
    protected Context context = this;
    protected Activity activity = this;

    protected List<IPayCollection> modelList = new ArrayList<>();
    protected List<IPayCollection> secondaryModelList = new ArrayList<>();
    protected IPayAdapter adapter;
    protected IPayAdapter secondaryAdapter;
}
