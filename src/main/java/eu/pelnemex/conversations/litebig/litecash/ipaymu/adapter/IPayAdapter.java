/*
 * Renders a mixed list of IPayCollection items, giving each item one of seven row layouts
 * according to which of its fields is non-null. getItemViewType checks the fields in a fixed order
 * and maps the first non-null one to a code from 0 to 6. onCreateViewHolder inflates the binding
 * and view holder for that code, and onBindViewHolder repeats the same check order to cast the
 * holder and fill it. Listeners are kept in fields and passed to holders at bind time. The method,
 * balance and bank-transfer holders also receive the adapter itself, so their clicks can redraw
 * every row.
 */
package eu.pelnemex.conversations.litebig.litecash.ipaymu.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.gson.Gson;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.AdapterCaraPembayaranBinding;
import eu.pelnemex.conversations.databinding.AdapterIpayHistoryBinding;
import eu.pelnemex.conversations.databinding.AdapterIpayInformationBinding;
import eu.pelnemex.conversations.databinding.AdapterIpayMetodePembayaranBinding;
import eu.pelnemex.conversations.databinding.AdapterIpayTitleBinding;
import eu.pelnemex.conversations.databinding.AdapterSaldoBinding;
import eu.pelnemex.conversations.databinding.AdapterTransferBankBinding;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.adapter.viewholder.CaraPembayaranViewHolder;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.adapter.viewholder.IPayHistoryViewHolder;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.adapter.viewholder.IPayInformationViewHolder;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.adapter.viewholder.IPayMetodePembayaranViewHolder;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.adapter.viewholder.IPayTitleViewHolder;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.adapter.viewholder.SaldoViewHolder;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.adapter.viewholder.TransferBankViewHolder;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.interfaces.OnHistoryClickListener;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.interfaces.OnInformasiActionListener;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.interfaces.OnMetodePembayaranClickListener;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.interfaces.OnSaldoActionListener;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.interfaces.OnTransferBankClickListener;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.model.IPayCollection;

import java.util.List;

public class IPayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied. A null list gives zero rows, so RecyclerView never asks for a
     * type or a bind on it.
     */
    private List<IPayCollection> modelList;
    private Gson gson = new Gson();

    /**
     * Passed to every holder for resources and image loading; the inflater itself comes from the
     * parent view's context.
     */
    private Context context;

    private OnMetodePembayaranClickListener onMetodePembayaranClickListener;
    private OnHistoryClickListener onHistoryClickListener;
    private OnSaldoActionListener onSaldoActionListener;
    private OnTransferBankClickListener onTransferBankClickListener;
    private OnInformasiActionListener onInformasiActionListener;

    public IPayAdapter(Context context, List<IPayCollection> modelList) {
        this.context = context;
        this.modelList = modelList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        // These codes must match the values returned by getItemViewType. A mismatch pairs an item
        // with the wrong holder class, and the cast in onBindViewHolder then fails.
        if (type == 0) {
            AdapterIpayTitleBinding binding = DataBindingUtil.inflate(inflater, R.layout.adapter_ipay_title, viewGroup, false);
            return new IPayTitleViewHolder(binding, context);
        } else if (type == 1) {
            AdapterIpayMetodePembayaranBinding binding = DataBindingUtil.inflate(inflater, R.layout.adapter_ipay_metode_pembayaran, viewGroup, false);
            // The adapter is handed over so the holder can call notifyDataSetChanged after a
            // selection click and redraw the highlight on every row.
            return new IPayMetodePembayaranViewHolder(binding, context, this);
        } else if (type == 2) {
            AdapterIpayHistoryBinding binding = DataBindingUtil.inflate(inflater, R.layout.adapter_ipay_history, viewGroup, false);
            return new IPayHistoryViewHolder(binding, context);
        } else if (type == 3) {
            AdapterIpayInformationBinding binding = DataBindingUtil.inflate(inflater, R.layout.adapter_ipay_information, viewGroup, false);
            return new IPayInformationViewHolder(binding, context);
        } else if (type == 4) {
            AdapterSaldoBinding binding = DataBindingUtil.inflate(inflater, R.layout.adapter_saldo, viewGroup, false);
            return new SaldoViewHolder(binding, context, this);
        } else if (type == 5) {
            AdapterCaraPembayaranBinding binding = DataBindingUtil.inflate(inflater, R.layout.adapter_cara_pembayaran, viewGroup, false);
            return new CaraPembayaranViewHolder(binding, context);
        } else if (type == 6) {
            AdapterTransferBankBinding binding = DataBindingUtil.inflate(inflater, R.layout.adapter_transfer_bank, viewGroup, false);
            return new TransferBankViewHolder(binding, context, this);
        }

        // getItemViewType only returns 0 to 6, so this is reached only for a code outside that
        // range.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The null checks run in the same order as getItemViewType, so each cast matches the
        // holder created for that position. When an item has several fields set, only the first
        // one counts; an item with both a title and a balance is created and bound as a title row.
        IPayCollection model = modelList.get(position);

        if (model.getTitle() != null) {
            ((IPayTitleViewHolder) holder).bind(model.getTitle());
        }else if (model.getMetodePembayaran() != null) {
            ((IPayMetodePembayaranViewHolder) holder).bind(model.getMetodePembayaran(), position, onMetodePembayaranClickListener);
        }else if (model.getHistoryList() != null) {
            ((IPayHistoryViewHolder) holder).bind(model.getHistoryList(), onHistoryClickListener);
        }else if (model.getInformation() != null) {
            ((IPayInformationViewHolder) holder).bind(model.getInformation(), onInformasiActionListener);
        }else if (model.getSaldo() != null) {
            ((SaldoViewHolder) holder).bind(model.getSaldo(), position, onSaldoActionListener);
        } else if (model.getCaraPembayaran() != null) {
            ((CaraPembayaranViewHolder) holder).bind(model.getCaraPembayaran());
        } else if (model.getTransferBank() != null) {
            ((TransferBankViewHolder) holder).bind(model.getTransferBank(), position, onTransferBankClickListener);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than failing.
        if (modelList != null) {
            return modelList.size();
        }

        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        IPayCollection model = modelList.get(position);

        if (model.getTitle() != null) {
            return 0;
        }else if (model.getMetodePembayaran() != null) {
            return 1;
        }else if (model.getHistoryList() != null) {
            return 2;
        }else if (model.getInformation() != null) {
            return 3;
        }else if (model.getSaldo() != null) {
            return 4;
        } else if (model.getCaraPembayaran() != null) {
            return 5;
        } else if (model.getTransferBank() != null) {
            return 6;
        }

        // The base implementation returns 0, so an item with no field set gets the title layout,
        // and onBindViewHolder leaves it unfilled because none of its branches match.
        return super.getItemViewType(position);
    }


    /**
     * Holders receive a listener only when they are bound. A listener set after rows are on screen
     * reaches those rows only when they rebind, for example after notifyDataSetChanged.
     */
    public void setOnMetodePembayaranClickListener(OnMetodePembayaranClickListener onMetodePembayaranClickListener) {
        this.onMetodePembayaranClickListener = onMetodePembayaranClickListener;
    }

    public void setOnHistoryClickListener(OnHistoryClickListener onHistoryClickListener) {
        this.onHistoryClickListener = onHistoryClickListener;
    }

    public void setOnSaldoActionListener(OnSaldoActionListener onSaldoActionListener) {
        this.onSaldoActionListener = onSaldoActionListener;
    }

    public void setOnTransferBankClickListener(OnTransferBankClickListener onTransferBankClickListener) {
        this.onTransferBankClickListener = onTransferBankClickListener;
    }

    public void setOnInformasiActionListener(OnInformasiActionListener onInformasiActionListener) {
        this.onInformasiActionListener = onInformasiActionListener;
    }
}
