package eu.pelnemex.conversations.litebig.litecash.ipaymu;

import android.content.Context;
import android.support.v4.app.Fragment;

import eu.pelnemex.conversations.litebig.litecash.ipaymu.adapter.IPayAdapter;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.model.IPayCollection;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for the ipaymu fragments, as IPayActivity is for the screens: context and activity are the
 * host it is attached to, modelList is what adapter shows.
 */
public abstract class IPayFragment extends Fragment {
    protected Context context;
    protected XmppActivity activity;

    protected List<IPayCollection> modelList = new ArrayList<>();
    protected IPayAdapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = (XmppActivity) context;
    }
}
