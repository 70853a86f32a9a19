/*
 * Shows a paged list of other-material pickup bills, filtered by three tabs (pending, confirmed,
 * voided), and lets the user confirm or view each bill. The selected tab index is kept in
 * farmerconfirm and sent with pageNum to selectDataList.do. getList appends each returned page to
 * mList, which Adapter renders as collapsible cards, each holding a nested ChildAdapter list of
 * line items. A card's button either posts a direct status update through upDateStatus or fetches
 * a signing or preview URL and opens it in AgentWebActivity, depending on isConfirmNormal. Each
 * reload clears mList and resets pageNum to 1 before calling getList, so a reload starts from the
 * first page with an empty list.
 */
package com.nortalin.deathpig.content.affirm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortalin.deathpig.R;
import com.nortalin.deathpig.adapter.TabAdapter;
import com.nortalin.deathpig.content.AgentWebActivity;
import com.nortalin.deathpig.content.BaseActivity;
import com.nortalin.deathpig.content.PaintMainActivity;
import com.nortalin.deathpig.model.HttpResultAffirmBean;
import com.nortalin.deathpig.model.HttpResultBean;
import com.nortalin.deathpig.model.HttpResultPreViewBean;
import com.nortalin.deathpig.model.HttpResultSelectData;
import com.nortalin.deathpig.model.JSONCallBack;
import com.nortalin.deathpig.model.Leader;
import com.nortalin.deathpig.model.LeaderItem;
import com.nortalin.deathpig.model.TabBean;
import com.nortalin.deathpig.utils.CheckHttpCodeUtil;
import com.nortalin.deathpig.utils.KvUtil;
import com.nortalin.deathpig.utils.MyUtil;
import com.nortalin.deathpig.utils.NullUtil;
import com.nortalin.deathpig.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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

import org.json.JSONObject;

/**
 * Paging and filter state is shared by the tab listener, the refresh listeners, onStart and the
 * network callbacks, all of which run on the main thread.
 */
public class OtherMaterialPickActivity extends BaseActivity {


  @BindView(R.id.rv_tab)
  RecyclerView rvTab;
  @BindView(R.id.rv)
  RecyclerView rv;
  @BindView(R.id.refresh)
  SmartRefreshLayout refresh;
  /**
   * Backing list for mAdapter, which is built over this same list object; code mutates it in place
   * and then notifies the adapter, so reassigning the field would leave the adapter showing a
   * stale list.
   */
  private List<Leader> mList = new ArrayList<>();

  private Adapter mAdapter;
  /**
   * One-based page index sent to the server. Load-more increments it before requesting, and a
   * rejected or failed request steps it back only when it is above 1, so the next load-more
   * retries the same page.
   */
  private int pageNum = 1;
  /**
   * Position of the selected tab, sent as the status filter: 0, 1 and 2 follow the tab order
   * pending, confirmed, voided, and the same codes as strings choose the card styling in Adapter.
   */
  private int farmerconfirm = 0;
  /**
   * Set once in onCreate; it also decides whether the card button calls upDateStatus or goes
   * through the web sign and preview flow.
   */
  private boolean isConfirmNormal;//是否允许不弹框直接确认
  /**
   * User config value: "2" hides the money rows on both the cards and the line items, and any
   * other value, including null, shows them.
   */
  private String isShowMoney;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_affirm_list);
    ButterKnife.bind(this);
    setTitle("其他物料领用详情");
    isConfirmNormal = MyUtil.checkPermission("STAppConfirmTypeOtherMaterialGetNormal");
    isShowMoney = MyUtil.checkUserConfig("print_has_money_qtwl");
    rvTab.setVisibility(View.VISIBLE);
    List<TabBean> tabBeanList = new ArrayList<>();
    tabBeanList.add(new TabBean("待确认"));
    tabBeanList.add(new TabBean("已确认"));
    tabBeanList.add(new TabBean("已作废"));
    // One grid column per tab, so the three tabs sit in a single row.
    rvTab.setLayoutManager(new GridLayoutManager(mContext, tabBeanList.size()));
    TabAdapter tabAdapter = new TabAdapter(tabBeanList);
    rvTab.setAdapter(tabAdapter);
    // Marks only the tapped tab as chosen, stores its position as the filter, then clears the list
    // and reloads from page 1; for example, tapping the third tab sends farmerconfirm 2.
    tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        for (TabBean tabBean : tabBeanList) {
          tabBean.setChoose(false);
        }
        tabBeanList.get(position).setChoose(true);
        tabAdapter.notifyDataSetChanged();
        farmerconfirm = position;
        mList.clear();
        // mAdapter is assigned further down in onCreate; this listener runs only on a later tap,
        // by which time the field is set.
        mAdapter.notifyDataSetChanged();
        pageNum = 1;
        getList();
      }
    });

    rv.setLayoutManager(new LinearLayoutManager(mContext));
    mAdapter = new Adapter(mList);

    // The inflated empty view is shown by the adapter whenever mList has no rows.
    View empty_view = getLayoutInflater().inflate(R.layout.rv_emptyview, null);
    mAdapter.setEmptyView(empty_view);
    rv.setAdapter(mAdapter);

    mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int i) {


      }
    });
    refresh.setRefreshHeader(new ClassicsHeader(mContext));
    refresh.setRefreshFooter(new ClassicsFooter(mContext));
    refresh.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        // finishRefresh(1200) only schedules the header to close after 1200 ms; the reload below
        // runs independently of that timer.
        refreshLayout.finishRefresh(1200);
        mList.clear();
        mAdapter.notifyDataSetChanged();
        pageNum = 1;
        getList();
      }
    });
    refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {


        refreshLayout.finishLoadMore(1200);
        // Requests the next page; its rows are appended to mList rather than replacing it.
        pageNum += 1;
        getList();
      }
    });
  }

  /**
   * The first load happens here rather than in onCreate, and it repeats each time the activity
   * becomes visible, so coming back from AgentWebActivity or PaintMainActivity refetches the
   * current tab from page 1.
   */
  @Override
  protected void onStart() {
    super.onStart();
    mList.clear();
    mAdapter.notifyDataSetChanged();
    pageNum = 1;
    getList();

  }

  /**
   * Posts the current page request as JSON with a fixed page size of 20 and the stored contract,
   * company and operator IDs, then appends the returned dataList to mList. When the response code
   * is rejected or the request fails, the page counter is rolled back if it is above 1; for
   * example, a load-more that moves 3 to 4 and then fails resets it to 3.
   */
  private void getList() {
    MProgressDialog.showProgress(mContext, "加载中...");
    Map<String, Object> map = new HashMap<>();
    map.put("pageNum", pageNum);
    map.put("pageSize", "20");
    map.put("parameter", "9");

    map.put("farmerconfirm", farmerconfirm);
    map.put("contractid", KvUtil.getString("KV_BCID"));
    map.put("companyID", KvUtil.getG001());
    map.put("operatorId", KvUtil.getString("KV_OPERATOR_ID"));
    JSONObject jsonObject = new JSONObject(map);
    OkGo.<HttpResultSelectData>post(KvUtil.getServerAddress() + KvUtil.getParentG001() +
            "/farmerApp/billController/selectDataList.do" + KvUtil.getUrlTokenStr())
            .tag(this)
            .upJson(jsonObject)
            .execute(new JSONCallBack<HttpResultSelectData>(HttpResultSelectData.class) {
              @Override
              public void onSuccess(Response<HttpResultSelectData> response) {
                HttpResultSelectData httpResultBean = response.body();
                // Only when checkCode accepts the code and message is the page appended.
                if (CheckHttpCodeUtil.checkCode(mContext, httpResultBean.getCode(), httpResultBean.getMsg())) {
                  List<Leader> mLeaders = httpResultBean.getData().getDataList();
                  // When NullUtil.isNotNull rejects the page, nothing is appended, but the adapter
                  // is still notified.
                  if (NullUtil.isNotNull(mLeaders)) {
                    mList.addAll(mLeaders);

                  }
                  mAdapter.notifyDataSetChanged();
                } else if (pageNum > 1) {
                  pageNum -= 1;
                }
                // The progress dialog is dismissed on both the accepted and rejected paths.
                MProgressDialog.dismissProgress();
              }

              @Override
              public void onError(Response<HttpResultSelectData> response) {
                super.onError(response);
                if (pageNum > 1) {
                  pageNum -= 1;
                }
                ToastUtil.showError(mContext, response.message());
                MProgressDialog.dismissProgress();
              }
            });
  }

  /**
   * Asks signUrl.do for a signing page for one bill, sending billId as search along with the
   * stored operator details. When the code is accepted and the returned data passes isNotNull, it
   * opens that URL in AgentWebActivity under the given title. Adapter calls it for pending bills
   * when isConfirmNormal is false.
   */
  private void getSignUrl(String title, String billId) {
    MProgressDialog.showProgress(mContext, "加载中...");
    Map<String, Object> map = new HashMap<>();
    map.put("parameter", "9");
    map.put("search", billId);
    map.put("companyID", KvUtil.getG001());
    map.put("peopleType", KvUtil.getString("KV_PEOPLE_TYPE"));
    map.put("operatorName", KvUtil.getString("KV_OPERATOR_NAME"));
    map.put("operatorId", KvUtil.getString("KV_OPERATOR_ID"));
    map.put("phone", KvUtil.getString("KV_ACCOUNT"));
    map.put("attribute", KvUtil.getString("KV_ATTRIBUTE"));
    map.put("farmerid", KvUtil.getString("KV_FARMERID"));
    JSONObject jsonObject = new JSONObject(map);
    OkGo.<HttpResultAffirmBean>post(KvUtil.getServerAddress() + KvUtil.getParentG001() +
            "/farmerApp/billController/signUrl.do" + KvUtil.getUrlTokenStr())
            .tag(this)
            .upJson(jsonObject)
            .execute(new JSONCallBack<HttpResultAffirmBean>(HttpResultAffirmBean.class) {
              @Override
              public void onSuccess(Response<HttpResultAffirmBean> response) {
                HttpResultAffirmBean httpResultUpdateStatus = response.body();
                if (CheckHttpCodeUtil.checkCode(mContext, httpResultUpdateStatus.getCode(), httpResultUpdateStatus.getMsg())) {
                  if (NullUtil.isNotNull(httpResultUpdateStatus.getData())) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, AgentWebActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("url", httpResultUpdateStatus.getData());
                    startActivity(intent);
                  }
                }
                MProgressDialog.dismissProgress();
              }

              @Override
              public void onError(Response<HttpResultAffirmBean> response) {
                super.onError(response);
                ToastUtil.showError(mContext, response.message());
                MProgressDialog.dismissProgress();
              }
            });
  }

  /**
   * Fetches a view URL for one bill's document and opens it in AgentWebActivity. contractlockid,
   * documentId (under the key documentId_download) and date go along as extras. date is not sent
   * to the server and is only passed through to the next screen.
   */
  private void getPreViewUrl(String title, String contractlockid, String date, String documentId) {
    MProgressDialog.showProgress(mContext, "加载中...");
    Map<String, Object> map = new HashMap<>();
    map.put("contractlockid", contractlockid);
    map.put("companyID", KvUtil.getG001());
    map.put("documentId", documentId);
    map.put("phone", KvUtil.getString("KV_ACCOUNT"));
    JSONObject jsonObject = new JSONObject(map);
    OkGo.<HttpResultPreViewBean>post(KvUtil.getServerAddress() + KvUtil.getParentG001() +
            "/farmerApp/billController/getViewUrl.do" + KvUtil.getUrlTokenStr())
            .tag(this)
            .upJson(jsonObject)
            .execute(new JSONCallBack<HttpResultPreViewBean>(HttpResultPreViewBean.class) {
              @Override
              public void onSuccess(Response<HttpResultPreViewBean> response) {
                HttpResultPreViewBean httpResultUpdateStatus = response.body();
                if (CheckHttpCodeUtil.checkCode(mContext, httpResultUpdateStatus.getCode(), httpResultUpdateStatus.getMsg())) {
                  if (NullUtil.isNotNull(httpResultUpdateStatus.getData())) {
                    HttpResultPreViewBean.Bean data = httpResultUpdateStatus.getData();
                    Intent intent = new Intent();
                    intent.setClass(mContext, AgentWebActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("contractlockid", contractlockid);
                    intent.putExtra("url", data.getViewUrl());
                    intent.putExtra("documentId_download", documentId);
                    intent.putExtra("date", date);

                    startActivity(intent);
                  }
                }
                MProgressDialog.dismissProgress();
              }

              @Override
              public void onError(Response<HttpResultPreViewBean> response) {
                super.onError(response);
                ToastUtil.showError(mContext, response.message());
                MProgressDialog.dismissProgress();
              }
            });
  }

  /**
   * Confirms one bill directly by posting dstatus "9" with the bill id as parameter; on an
   * accepted code it shows a toast and reloads from page 1, so the list shows the updated status.
   */
  private void upDateStatus(String id) {
    MProgressDialog.showProgress(mContext, "加载中...");
    Map<String, Object> map = new HashMap<>();
    map.put("dstatus", "9");
    map.put("parameter", id);
    map.put("peopleType", KvUtil.getString("KV_PEOPLE_TYPE"));
    map.put("operatorId", KvUtil.getString("KV_OPERATOR_ID"));
    JSONObject jsonObject = new JSONObject(map);
    OkGo.<HttpResultBean>post(KvUtil.getServerAddress() + KvUtil.getParentG001() +
            "/updateStatusController/updateStatusByApp.do" + KvUtil.getUrlTokenStr())
            .tag(this)
            .upJson(jsonObject)
            .execute(new JSONCallBack<HttpResultBean>(HttpResultBean.class) {
              @Override
              public void onSuccess(Response<HttpResultBean> response) {
                HttpResultBean httpResultUpdateStatus = response.body();
                // The dialog is dismissed before the code check, so the one that getList opens for
                // the reload is not closed by this callback.
                MProgressDialog.dismissProgress();
                if (CheckHttpCodeUtil.checkCode(mContext, httpResultUpdateStatus.getCode(), httpResultUpdateStatus.getMsg())) {
                  ToastUtil.show(mContext, "确认成功！");
                  mList.clear();
                  mAdapter.notifyDataSetChanged();
                  pageNum = 1;
                  getList();
                }
              }

              @Override
              public void onError(Response<HttpResultBean> response) {
                super.onError(response);
                ToastUtil.showError(mContext, response.message());
                MProgressDialog.dismissProgress();

              }
            });
  }


  /**
   * Renders one Leader bill as a collapsible card. The open flag is stored on the item itself, so
   * expansion survives view recycling and rebinding.
   */
  public class Adapter extends BaseQuickAdapter<Leader, BaseViewHolder> {

    public Adapter(List<Leader> data) {
      super(R.layout.item_pickdrug, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Leader item) {
      LinearLayout ll_title = helper.getView(R.id.ll_title);
      LinearLayout ll_child_title = helper.getView(R.id.ll_child_title);

      LinearLayout ll_content = helper.getView(R.id.ll_content);
      LinearLayout ll_money = helper.getView(R.id.ll_money);
      Button btn_submit = helper.getView(R.id.btn_submit);
      TextView tv_signature = helper.getView(R.id.tv_signature);
      // Status "0" gives red pending styling with a sign button, "1" blue confirmed styling, and
      // "2" grey voided styling with no button. Any other value shows "-" in grey with the button
      // hidden.
      if ("0".equals(item.getFarmerconfirm())) {
        helper.setText(R.id.tv_status, "待确认");

        tv_signature.setVisibility(View.GONE);
        if (item.getOpen()) {
          ll_title.setBackgroundResource(R.drawable.shape_title_red_open);
        } else {
          ll_title.setBackgroundResource(R.drawable.shape_title_red_close);

        }
        ll_child_title.setBackgroundColor(getResources().getColor(R.color.bgblue));
        btn_submit.setVisibility(View.VISIBLE);
        btn_submit.setText("签收确认");

      } else if ("1".equals(item.getFarmerconfirm())) {
        helper.setText(R.id.tv_status, "已确认");


        tv_signature.setVisibility(View.GONE);
        if (item.getOpen()) {
          ll_title.setBackgroundResource(R.drawable.shape_title_blue_open);
        } else {
          ll_title.setBackgroundResource(R.drawable.shape_title_blue_close);
        }
        ll_child_title.setBackgroundColor(getResources().getColor(R.color.bgblue));
        // Under direct confirmation the details button is hidden for confirmed bills, because in
        // that mode the click handler calls upDateStatus instead of opening a preview.
        if (isConfirmNormal) {
          btn_submit.setVisibility(View.GONE);
        } else {
          btn_submit.setVisibility(View.VISIBLE);

        }
        btn_submit.setText("查看详情");
      } else if ("2".equals(item.getFarmerconfirm())) {
        helper.setText(R.id.tv_status, "已作废");

        tv_signature.setVisibility(View.GONE);
        if (item.getOpen()) {
          ll_title.setBackgroundResource(R.drawable.shape_title_grey_open);
        } else {
          ll_title.setBackgroundResource(R.drawable.shape_title_grey_close);

        }
        ll_child_title.setBackgroundColor(getResources().getColor(R.color.gray));
        btn_submit.setVisibility(View.GONE);
      } else {
        helper.setText(R.id.tv_status, "-");

        ll_title.setBackgroundResource(R.drawable.shape_title_grey_close);

        ll_child_title.setBackgroundColor(getResources().getColor(R.color.gray));
        btn_submit.setVisibility(View.GONE);
      }

      // People type "3" hides the button for every status; this check runs after the status
      // branch, so it overrides that branch's visibility.
      if ("3".equals(KvUtil.getString("KV_PEOPLE_TYPE"))) {
        btn_submit.setVisibility(View.GONE);
      }

      // A new listener is set on every bind, so it captures the current item. In direct mode, a
      // KV_ISSIGNNAME of "2" sends the user to PaintMainActivity before any confirmation is
      // allowed; otherwise the bill is confirmed at once. In web mode, pending bills go to signing
      // and confirmed or voided bills go to preview.
      btn_submit.setOnClickListener(v -> {
        if (isConfirmNormal) {
          if ("2".equals(KvUtil.getString("KV_ISSIGNNAME"))) {
            ToastUtil.show(mContext, "请先维护签名再进行确认！");
            startActivity(new Intent(mContext, PaintMainActivity.class));
          } else {
            upDateStatus(item.getId());
          }

        } else {
          if ("0".equals(item.getFarmerconfirm())) {
            getSignUrl("其他物料领用单", item.getId());
          } else if ("1".equals(item.getFarmerconfirm())) {
            getPreViewUrl("其他物料领用单", item.getContractlockid(), item.getChecknumber(), item.getDocumentId());

          } else if ("2".equals(item.getFarmerconfirm())) {
            getPreViewUrl("其他物料领用单", item.getContractlockid(), item.getChecknumber(), item.getDocumentId());
          }
        }

      });
      if (item.getOpen()) {
        ll_content.setVisibility(View.VISIBLE);
      } else {
        ll_content.setVisibility(View.GONE);
      }
      // Flips the item's open flag and rebinds only this row, so the header shape and the content
      // visibility update together.
      ll_title.setOnClickListener(v -> {


        item.setOpen(!item.getOpen());
        notifyItemChanged(helper.getAdapterPosition());
      });
      // Text fields go through NullUtil.nullToStrLine before display.
      helper.setText(R.id.tv_date, NullUtil.nullToStrLine(item.getDate()));
      helper.setText(R.id.tv_danjubianhao, NullUtil.nullToStrLine(item.getChecknumber()));
      helper.setText(R.id.tv_pici, NullUtil.nullToStrLine(item.getBatchCode()));
      helper.setText(R.id.tv_remark, NullUtil.nullToStrLine(item.getRemark()));
      helper.setText(R.id.tv_signature, "-");
      if ("2".equals(isShowMoney)) {
        ll_money.setVisibility(View.GONE);
      } else {
        ll_money.setVisibility(View.VISIBLE);
      }
      // A new layout manager and ChildAdapter are created on each bind, so a recycled card shows
      // this item's line items and not those of the previous bill.
      RecyclerView rv_child = helper.getView(R.id.rv_child);
      rv_child.setLayoutManager(new LinearLayoutManager(mContext));
      rv_child.setAdapter(new ChildAdapter(item.getItemList()));

    }
  }


  /**
   * Lists one bill's line items and expects the list to end with a totals entry, whose row is
   * labelled 合计 instead of carrying a feed name.
   */
  public class ChildAdapter extends BaseQuickAdapter<LeaderItem, BaseViewHolder> {


    public ChildAdapter(List<LeaderItem> data) {
      super(R.layout.item_child_data4, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaderItem item) {
      // For example, with three items, position 2 gets the total label; a one-item list shows only
      // the total label.
      if (helper.getAdapterPosition() == getData().size() - 1) {
        helper.setText(R.id.tv1, "合计");
      } else {
        helper.setText(R.id.tv1, NullUtil.nullToStr(item.getFeedName()));

      }
      // Amount and unit are joined with no separator; for example, amount 5 and unit bag give
      // "5bag".
      helper.setText(R.id.tv2, NullUtil.nullToStr(item.getAmount()) + NullUtil.nullToStr(item.getMainUnit()));
      LinearLayout ll_money_item = helper.getView(R.id.ll_money_item);
      // Price and total text are set only when the money row is visible.
      if ("2".equals(isShowMoney)) {
        ll_money_item.setVisibility(View.GONE);
      } else {
        ll_money_item.setVisibility(View.VISIBLE);
        helper.setText(R.id.tv3, NullUtil.nullToStr(item.getPrice()));
        helper.setText(R.id.tv4, NullUtil.nullToStr(item.getTotalcost()));
      }

    }
  }
}
