// Stand-in for the tosdk ad SDK's tosdk.core.ad.coin.page.CoinDownloadAdFragment: one ad page offering its coins for a download; a started download asks for a refresh.
package tosdk.core.ad.coin.page;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class CoinDownloadAdFragment extends Fragment {

    public boolean needRefresh;
    private boolean downloaded;
    private TextView statusView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        statusView = new TextView(inflater.getContext());
        statusView.setGravity(Gravity.CENTER);
        root.addView(statusView);
        Button download = new Button(inflater.getContext());
        download.setText("下载");
        download.setOnClickListener(v -> needRefresh = true);
        root.addView(download);
        bind();
        return root;
    }

    public void refresh() {
        needRefresh = false;
        downloaded = true;
        bind();
    }

    private void bind() {
        if (statusView == null) {
            return;
        }
        int index = requireArguments().getInt("args_index");
        ArrayList<Integer> coins = requireArguments().getIntegerArrayList("args_coin");
        int coin = coins != null && index < coins.size() ? coins.get(index) : 0;
        statusView.setText((downloaded ? "已下载，打开体验可得" : "下载体验可得") + coin + "现金豆");
    }
}
