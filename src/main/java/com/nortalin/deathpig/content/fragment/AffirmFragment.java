/*
 * Shows a two-column grid of confirmation tiles for the current batch. Each tile has a pending
 * count, and tapping it opens the matching screen. The batch list is decoded from JSON stored
 * under KV_BCLIST, and the current batch id is read from KV_BCID. getList posts the batch, company
 * and operator ids to the server and rebuilds the grid from the returned counts. It runs on
 * onStart, on pull-to-refresh and on every ContractRefreshMessageEvent. Picking a batch in the
 * header popup stores it and posts such an event, so onEvent updates the header and reloads.
 * getList also sets haveDaiyangfei, which the tile click handler later reads.
 */
package com.nortalin.deathpig.content.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.nortalin.deathpig.R;
import com.nortalin.deathpig.callback.ContractRefreshMessageEvent;
import com.nortalin.deathpig.content.affirm.AuthorizeActivity;
import com.nortalin.deathpig.content.affirm.BreedCostActivity;
import com.nortalin.deathpig.content.affirm.ContractListActivity;
import com.nortalin.deathpig.content.affirm.CropActivity;
import com.nortalin.deathpig.content.affirm.DrugOutActivity;
import com.nortalin.deathpig.content.affirm.DrugPickActivity;
import com.nortalin.deathpig.content.affirm.MaterialsPickActivity;
import com.nortalin.deathpig.content.affirm.MaterialsReturnActivity;
import com.nortalin.deathpig.content.affirm.MonthlyBillActivity;
import com.nortalin.deathpig.content.affirm.OtherMaterialOutActivity;
import com.nortalin.deathpig.content.affirm.OtherMaterialPickActivity;
import com.nortalin.deathpig.content.affirm.SeedlingPickActivity;
import com.nortalin.deathpig.model.AffirmBean;
import com.nortalin.deathpig.model.HttpResultAffirmNum;
import com.nortalin.deathpig.model.JSONCallBack;
import com.nortalin.deathpig.model.LoginBean;
import com.nortalin.deathpig.utils.CheckHttpCodeUtil;
import com.nortalin.deathpig.utils.KvUtil;
import com.nortalin.deathpig.utils.MyUtil;
import com.nortalin.deathpig.utils.NullUtil;
import com.nortalin.deathpig.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.maning.mndialoglibrary.MProgressDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class AffirmFragment extends Fragment {

    private View view;
    @BindView(R.id.tv_batch)
    TextView tvBatch;
    @BindView(R.id.ll_top_batch)
    LinearLayout llTopBatch;
    @BindView(R.id.rv)
    RecyclerView rv;
    private Unbinder unbinder;
    /**
     * Batches decoded from KV_BCLIST in onCreateView. Positions in the batch popup map one-to-one
     * onto this list, so it must keep its order between building the popup and handling a
     * selection.
     */
    private List<LoginBean.DataBean.BcListBean> mBcList;
    //代养费是否有数据
    private boolean haveDaiyangfei = false;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_affirm, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Pairs with the unregister in onDestroyView. EventBus throws if the same subscriber is
        // registered twice, so the two must stay balanced across view recreation.
        EventBus.getDefault().register(this);
        String kvBcList = KvUtil.getString("KV_BCLIST");
        // Starts empty so the header loop, the refresh handler and the popup all work when nothing
        // is stored. Stored JSON replaces it when present.
        mBcList = new ArrayList<>();
        if (NullUtil.isNotNull(kvBcList)) {
            mBcList = new Gson().fromJson(kvBcList, new TypeToken<List<LoginBean.DataBean.BcListBean>>() {
            }.getType());
        }
        // Writes the batch whose contractid equals KV_BCID into the header as batchCode(dstatus).
        // A batch coded B01 with status 1 shows as "B01(1)". With no match, the header keeps its
        // layout text; with several matches, the last one wins.
        for (int i = 0; i < mBcList.size(); i++) {
            if (mBcList.get(i).getContractid().equals(KvUtil.getString("KV_BCID"))) {
                tvBatch.setText(mBcList.get(i).getBatchCode() + "(" + mBcList.get(i).getDstatus() + ")");
            }
        }
        refresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        refresh.setRefreshFooter(new ClassicsFooter(getActivity()));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Closes the header animation after 1200 ms whatever the request does; getList
                // shows its own progress dialog while loading.
                refreshLayout.finishRefresh(1200);
                getList();

                // Posts an event for the batch matching KV_BCID so other subscribers refresh as
                // well. This fragment is registered too, so its onEvent runs and calls getList
                // again. Nothing is posted when no batch matches.
                String batchid = KvUtil.getString("KV_BCID");
                for (LoginBean.DataBean.BcListBean bean : mBcList) {
                    if (bean.getContractid().equals(batchid)) {
                        EventBus.getDefault().post(
                                new ContractRefreshMessageEvent(bean)
                        );
                        break;
                    }
                }
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // There is nothing to page here, so load-more only closes the footer after 1200
                // ms.
                refreshLayout.finishLoadMore(1200);
            }
        });
        return view;
    }

    /**
     * Fetches the pending counts for the batch in KV_BCID and replaces the grid's adapter with one
     * tile per permitted menu. The request is tagged with this fragment, so onDestroyView can
     * cancel it.
     */
    private void getList() {
        // Shown on every call. The success callback and the error callback each dismiss it.
        MProgressDialog.showProgress(getContext(), "加载中...");
        Map<String, Object> map = new HashMap<>();
        map.put("contractid", KvUtil.getString("KV_BCID"));
        map.put("companyID", KvUtil.getG001());
        map.put("operatorId", KvUtil.getString("KV_OPERATOR_ID"));
        JSONObject jsonObject = new JSONObject(map);
        // The URL joins the server address, the parent company segment, the endpoint path and the
        // token query string, so all four must be stored before this runs.
        OkGo.<HttpResultAffirmNum>post(KvUtil.getServerAddress() + KvUtil.getParentG001() + "/farmerApp/billController/selectToConfirmData.do" + KvUtil.getUrlTokenStr())
                .tag(this)
                .upJson(jsonObject)
                .execute(new JSONCallBack<HttpResultAffirmNum>(HttpResultAffirmNum.class) {
                    @Override
                    public void onSuccess(Response<HttpResultAffirmNum> response) {
                        HttpResultAffirmNum body = response.body();
                        // When checkCode rejects the body, the grid keeps its previous tiles and
                        // only the dialog is dismissed.
                        if (CheckHttpCodeUtil.checkCode(getContext(), body.getCode(), body.getMsg())) {
                            List<HttpResultAffirmNum.DataDTO.DataListDTO> dataList = body.getData().getDataList();
                            // Tiles are added in the fixed order of the blocks below, and that
                            // order is the order in the grid.
                            List<AffirmBean> list = new ArrayList<>();

                            //各功能拥有权限校验
                            //合同
                            Boolean heTong = MyUtil.checkPermission("STAppConfirmMenuContract");

                            //领料
                            Boolean lingLiao = MyUtil.checkPermission("STAppConfirmMenuReceiveFeeds");

                            //退料
                            Boolean tuiLiao = MyUtil.checkPermission("STAppConfirmMenuRemainFeeds");

                            //领苗
                            Boolean lingmiao = MyUtil.checkPermission("STAppConfirmMenuReceiveMiao");

                            //领药
                            Boolean lingyao = MyUtil.checkPermission("STAppConfirmMenuReceiveDrug");

                            //出栏
                            Boolean chuLan = MyUtil.checkPermission("STAppConfirmMenuSell");

                            //代养费
                            Boolean daiyangfei = MyUtil.checkPermission("STAppConfirmMenuBreedingCost");

                            //月度账单
                            Boolean yuedu = MyUtil.checkPermission("STAppConfirmMenuMonthBill");

                            //其他物料领用(出)
                            Boolean qitawuliaoChu = MyUtil.checkPermission("STAppConfirmMenuOtherMaterialGet");

                            //授权管理
                            Boolean shouquan = MyUtil.checkPermission("STAppConfirmMenuAuthorizedAgent");

                            //退药
                            Boolean tuiyao = MyUtil.checkPermission("STAppConfirmMenuReturnDrug");

                            //其他物料退用（入）
                            Boolean qitawuTui = MyUtil.checkPermission("STAppConfirmMenuOtherMaterialReturn");


                            //合同
                            String contractCount = "0";
                            // The 合同 tile needs its permission and a KV_PEOPLE_TYPE other than
                            // "2". Its count is the num of the dataList entry with type "1", or
                            // "0" if there is none. When several entries share a type, each later
                            // match overwrites the count, so the last one wins.
                            if (heTong && !"2".equals(KvUtil.getString("KV_PEOPLE_TYPE"))) {
                                for (HttpResultAffirmNum.DataDTO.DataListDTO dto : dataList) {
                                    if ("1".equals(dto.getType())) {
                                        if (heTong) {
                                            contractCount = dto.getNum();
                                        }
                                    }
                                }
                                list.add(new AffirmBean("合同", R.mipmap.ic_hetong_a, contractCount));
                            }

                            //领苗
                            String seedlingCount = "0";
                            // Each block from here works like 合同 but with its own type code: 4 领苗,
                            // 2 领料, 3 退料, 5 领药, 12 退药, 9 其他物料领用, 13 其他物料退用, 6 出栏, 7 代养费, 8 月度账单
                            // and 10 授权管理. A permitted tile is always added and shows "0" when the
                            // server sent nothing for its type.
                            if (lingmiao) {
                                for (HttpResultAffirmNum.DataDTO.DataListDTO dto : dataList) {
                                    if ("4".equals(dto.getType())) {
                                        if (lingmiao) {
                                            seedlingCount = dto.getNum();
                                        }
                                    }
                                }
                                list.add(new AffirmBean("领苗", R.mipmap.ic_lingmiao, seedlingCount));
                            }

                            //领料
                            String materialCount = "0";
                            if (lingLiao) {
                                for (HttpResultAffirmNum.DataDTO.DataListDTO dto : dataList) {
                                    if ("2".equals(dto.getType())) {
                                        if (lingLiao) {
                                            materialCount = dto.getNum();
                                        }
                                    }
                                }
                                list.add(new AffirmBean("领料", R.mipmap.ic_lingliao, materialCount));
                            }

                            //退料
                            String materialBackCount = "0";
                            if (tuiLiao) {
                                for (HttpResultAffirmNum.DataDTO.DataListDTO dto : dataList) {
                                    if ("3".equals(dto.getType())) {
                                        if (tuiLiao) {
                                            materialBackCount = dto.getNum();
                                        }
                                    }
                                }
                                list.add(new AffirmBean("退料", R.mipmap.ic_tuiliao, materialBackCount));
                            }

                            //领药
                            String drugPickCount = "0";
                            if (lingyao) {
                                for (HttpResultAffirmNum.DataDTO.DataListDTO dto : dataList) {
                                    if ("5".equals(dto.getType())) {
                                        if (lingyao) {
                                            drugPickCount = dto.getNum();
                                        }
                                    }
                                }
                                list.add(new AffirmBean("领药", R.mipmap.ic_lingyao, drugPickCount));
                            }

                            //退药
                            String drugBackCount = "0";
                            if (tuiyao) {
                                for (HttpResultAffirmNum.DataDTO.DataListDTO dto : dataList) {
                                    if ("12".equals(dto.getType())) {
                                        if (tuiyao) {
                                            drugBackCount = dto.getNum();
                                        }
                                    }
                                }
                                list.add(new AffirmBean("退药", R.mipmap.ic_tuiliao, drugBackCount));
                            }

                            //其他物料领用（出）
                            String qitawuliaoChujiaCount = "0";
                            if (qitawuliaoChu) {
                                for (HttpResultAffirmNum.DataDTO.DataListDTO dto : dataList) {
                                    if ("9".equals(dto.getType())) {
                                        if (qitawuliaoChu) {
                                            qitawuliaoChujiaCount = dto.getNum();
                                        }
                                    }
                                }
                                list.add(new AffirmBean("其他物料领用", R.mipmap.ic_yueduzhangdan, qitawuliaoChujiaCount));
                            }

                            //其他物料退用
                            String qitawuliaoBackCount = "0";
                            if (qitawuTui) {
                                for (HttpResultAffirmNum.DataDTO.DataListDTO dto : dataList) {
                                    if ("13".equals(dto.getType())) {
                                        if (qitawuTui) {
                                            qitawuliaoBackCount = dto.getNum();
                                        }
                                    }
                                }
                                list.add(new AffirmBean("其他物料退用", R.mipmap.ic_tuiliao, qitawuliaoBackCount));
                            }

                            //出栏
                            String cropCount = "0";
                            if (chuLan) {
                                for (HttpResultAffirmNum.DataDTO.DataListDTO dto : dataList) {
                                    if ("6".equals(dto.getType())) {
                                        if (chuLan) {
                                            cropCount = dto.getNum();
                                        }
                                    }
                                }
                                list.add(new AffirmBean("出栏", R.mipmap.ic_xiaoshou, cropCount));
                            }

                            //代养费
                            String feedingExpenseCount = "0";
                            if (daiyangfei) {
                                for (HttpResultAffirmNum.DataDTO.DataListDTO dto : dataList) {
                                    if ("7".equals(dto.getType())) {
                                        if (daiyangfei) {
                                            feedingExpenseCount = dto.getNum();
                                        }
                                    }
                                }
                                list.add(new AffirmBean("代养费", R.mipmap.ic_daiyangfei_a, feedingExpenseCount));
                            }

                            // Starts true and turns false only when an entry of type "71" has num
                            // "0". With no "71" entry at all, the 代养费 tile stays openable. The
                            // flag is computed whether or not that tile is shown.
                            haveDaiyangfei = true;
                            for (HttpResultAffirmNum.DataDTO.DataListDTO dto : dataList) {
                                if ("71".equals(dto.getType())) {
                                    if ("0".equals(dto.getNum())) {
                                        haveDaiyangfei = false;
                                    }
                                }
                            }

                            //月度账单
                            String monthBillCount = "0";
                            if (yuedu) {
                                for (HttpResultAffirmNum.DataDTO.DataListDTO dto : dataList) {
                                    if ("8".equals(dto.getType())) {
                                        if (yuedu) {
                                            monthBillCount = dto.getNum();
                                        }
                                    }
                                }
                                list.add(new AffirmBean("月度账单", R.mipmap.ic_yueduzhangdan, monthBillCount));
                            }

                            //授权管理
                            String shouquanCount = "0";
                            // Like 合同, this tile is left out for KV_PEOPLE_TYPE "2" even when the
                            // permission is granted.
                            if (shouquan && !"2".equals(KvUtil.getString("KV_PEOPLE_TYPE"))) {
                                for (HttpResultAffirmNum.DataDTO.DataListDTO dto : dataList) {
                                    if ("10".equals(dto.getType())) {
                                        if (shouquan) {
                                            shouquanCount = dto.getNum();
                                        }
                                    }
                                }
                                list.add(new AffirmBean("授权管理", R.mipmap.ic_shouquanjingbanren, shouquanCount));
                            }

                            // Each successful load installs a new layout manager and adapter, so a
                            // tile whose permission was withdrawn disappears on the next load.
                            rv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                            Adapter adapter = new Adapter(list);
                            rv.setAdapter(adapter);
                        }
                        MProgressDialog.dismissProgress();
                    }

                    @Override
                    public void onError(Response<HttpResultAffirmNum> response) {
                        super.onError(response);
                        // Shows the response message in an error toast. The grid keeps whatever
                        // tiles it had.
                        ToastUtil.showError(getContext(), response.message());
                        MProgressDialog.dismissProgress();
                    }
                });
    }

    /**
     * Inner class, so its click handler reads the fragment's haveDaiyangfei and starts activities
     * through the fragment.
     */
    public class Adapter extends BaseQuickAdapter<AffirmBean, BaseViewHolder> {

        public Adapter(@Nullable List<AffirmBean> data) {
            super(R.layout.item_affirm, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, AffirmBean item) {
            ImageView imageView = (ImageView) helper.getView(R.id.iv_icon);
            // The icon is a drawable resource id, which Glide loads into the tile's image view.
            Glide.with(mContext).load(item.getIcon()).into(imageView);
            helper.setText(R.id.tv_title, item.getTitle());
            TextView view = (TextView) helper.getView(R.id.tv_num);
            // Only the exact string "0" hides the badge. Any other value, such as "00" or an empty
            // string, is shown as is.
            if ("0".equals(item.getNum())) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                view.setText(item.getNum());
            }
            helper.itemView.setOnClickListener(v -> {
                Intent intent = new Intent();
                // Dispatch goes by title string, so a title changed in getList must be changed
                // here too. A title with no case does nothing.
                switch (item.getTitle()) {
                    case "领料":
                        intent.setClass(mContext, MaterialsPickActivity.class);
                        startActivity(intent);
                        break;
                    case "领苗":
                        intent.setClass(mContext, SeedlingPickActivity.class);
                        startActivity(intent);
                        break;
                    case "月度账单":
                        intent.setClass(mContext, MonthlyBillActivity.class);
                        startActivity(intent);
                        break;
                    case "领药":
                        intent.setClass(mContext, DrugPickActivity.class);
                        startActivity(intent);
                        break;
                    case "代养费":
                        //代养费需要判断是否有数据
                        if (haveDaiyangfei) {
                            intent.setClass(mContext, BreedCostActivity.class);
                            startActivity(intent);
                        } else {
                            // Reached when the last successful load saw a type "71" entry with num
                            // "0".
                            Toast.makeText(mContext, "暂无代养费数据", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "出栏":
                        intent.setClass(mContext, CropActivity.class);
                        startActivity(intent);
                        break;
                    case "退料":
                        intent.setClass(mContext, MaterialsReturnActivity.class);
                        startActivity(intent);
                        break;
                    case "合同":
                        intent.setClass(mContext, ContractListActivity.class);
                        startActivity(intent);
                        break;
                    case "授权管理":
                        intent.setClass(mContext, AuthorizeActivity.class);
                        startActivity(intent);
                        break;
                    case "退药":
                        intent.setClass(mContext, DrugOutActivity.class);
                        startActivity(intent);
                        break;
                    case "其他物料领用":
                        intent.setClass(mContext, OtherMaterialPickActivity.class);
                        startActivity(intent);
                        break;
                    case "其他物料退用":
                        intent.setClass(mContext, OtherMaterialOutActivity.class);
                        startActivity(intent);
                        break;
                }
            });
        }
    }

    /**
     * Cancels requests tagged by getList before the bound view fields are cleared, then
     * unregisters from EventBus to balance onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.ll_top_batch)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_top_batch:
                // Labels use the same batchCode(dstatus) form as the header and follow mBcList
                // order. The selected position therefore indexes mBcList directly.
                String[] data = new String[mBcList.size()];
                for (int i = 0; i < mBcList.size(); i++) {
                    data[i] = mBcList.get(i).getBatchCode() + "(" + mBcList.get(i).getDstatus() + ")";
                }
                // More than 12 batches open a centered list titled 选择批次; 12 or fewer open a list
                // attached below the header text. For example, 13 batches use the centered list
                // and 12 use the attached one.
                if (data.length > 12) {
                    new XPopup.Builder(getActivity())
                            .isDestroyOnDismiss(true)
                            .asCenterList("选择批次", data,
                                    null,
                                    new OnSelectListener() {
                                        @Override
                                        public void onSelect(int position, String text) {
                                            // Stores the chosen batch, then posts the event.
                                            // onEvent writes the same keys again, updates the
                                            // header and reloads the counts.
                                            KvUtil.put("KV_BCID", mBcList.get(position).getContractid());
                                            KvUtil.put("KV_BATCHCODE", mBcList.get(position).getBatchCode());
                                            EventBus.getDefault().post(
                                                    new ContractRefreshMessageEvent(mBcList.get(position))
                                            );
                                        }
                                    }).show();
                } else {
                    new XPopup.Builder(getContext())
                            .hasShadowBg(false)
                            .atView(tvBatch)
                            .popupPosition(PopupPosition.Bottom)
                            .asAttachList(data,
                                    null,
                                    new OnSelectListener() {
                                        @Override
                                        public void onSelect(int position, String text) {
                                            // Same selection handling as the centered list.
                                            KvUtil.put("KV_BCID", mBcList.get(position).getContractid());
                                            KvUtil.put("KV_BATCHCODE", mBcList.get(position).getBatchCode());
                                            EventBus.getDefault().post(
                                                    new ContractRefreshMessageEvent(mBcList.get(position))
                                            );
                                        }
                                    },
                                    0, 0)
                            .show();
                }
                break;
        }
    }


    //界面刷新
    @Subscribe
    public void onEvent(ContractRefreshMessageEvent messageEvent) {
        // Handles events from this fragment's refresh and popup and from any other poster. The
        // event's batch becomes current in the header, KV_BCID and KV_BATCHCODE, and the counts
        // reload for it. With no thread mode, EventBus runs this on the posting thread, and since
        // it touches tvBatch it must be posted from the main thread.
        LoginBean.DataBean.BcListBean data = messageEvent.getData();
        tvBatch.setText(data.getBatchCode() + "(" + data.getDstatus() + ")");
        KvUtil.put("KV_BCID", data.getContractid());
        KvUtil.put("KV_BATCHCODE", data.getBatchCode());
        getList();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the counts are fetched again when the user returns from a tile's
        // screen.
        getList();
    }
}
