/*
 * Banner adapter for charge tasks. Each page shows how much is left to reach the reward, or a
 * finished state. Three helpers pick the number, label and unit from taskType, so the three always
 * agree. Taps lead to the charging-task H5 page, which first requires the stored "n_c_a_islogined"
 * flag; otherwise they lead to login. The right-hand area of an unfinished task opens the scan
 * screen instead.
 */
package com.elnevik.xqc.start.fragment.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.XqcApplication;
import com.elnevik.xqc.start.activity.H5WebviewAc;
import com.elnevik.xqc.start.entity.ChargeTaskBean;
import com.elnevik.xqc.util.dataSave.SharedPreferencesManager;
import com.elnevik.xqc.util.tools.CommUtil;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ChargeTaskAdapter extends BannerAdapter<ChargeTaskBean, ChargeTaskAdapter.MyBannerHolder> {

    /**
     * Used both to start activities and as the context for CommUtil navigation.
     */
    private Activity myActivity;

    public ChargeTaskAdapter(List<ChargeTaskBean> datas, Activity mActivity) {
        super(datas);
        this.myActivity = mActivity;
    }

    /**
     * Replaces the task list and redraws every page.
     */
    public void updateData(List<ChargeTaskBean> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Appends tasks to the current list.
     */
    public void addData(List<ChargeTaskBean> datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public MyBannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.charge_task_banner, parent, false);
        // Makes the task card fill the banner page.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new MyBannerHolder(view);
    }

    @Override
    public void onBindView(MyBannerHolder holder, ChargeTaskBean data, int position, int size) {

        // Tapping anywhere on the card opens the task page, subject to the login check.
        holder.chargeTaskSwper.setOnClickListener(v -> gotoChargeTaskPage());
        // The right-hand button depends on status: a finished task shows the task page, and an
        // unfinished one starts the scan screen so the user can charge.
        holder.chargeTaskRight.setOnClickListener(v -> {
            if (data.completeStatus) {
                gotoChargeTaskPage();
            } else {
                CommUtil.goScanAc(XqcApplication.getInstence(), myActivity, true);
            }
        });

        // A finished task hides the remaining number and its unit and swaps in the finished texts.
        if (data.completeStatus) {
            holder.chargeTaskDesc.setText(R.string.charge_task_has_finish);
            holder.chargeTaskNumber.setVisibility(View.GONE);
            holder.chargeTaskDescUni.setVisibility(View.GONE);
            holder.btnChargeTask.setText(R.string.charge_task_btn_finish);
        } else {
            holder.btnChargeTask.setText(R.string.charge_task_btn);
            holder.chargeTaskNumber.setVisibility(View.VISIBLE);
            holder.chargeTaskDescUni.setVisibility(View.VISIBLE);
            holder.chargeTaskDesc.setText(R.string.charge_task_desc);
            // Fills number, label and unit from the same taskType. For example, taskType 2 with
            // residuePower 15 shows 15 with the energy unit.
            holder.chargeTaskNumber.setText(setChargeTaskNumber(data));
            holder.chargeTaskName.setText(setChargeTaskDesc(data));
            holder.chargeTaskDescUni.setText(setChargeTaskUni(data));
        }
    }

    class MyBannerHolder extends RecyclerView.ViewHolder {

        public RelativeLayout chargeTaskSwper;
        public RelativeLayout chargeTaskRight;
        public TextView chargeTaskName;
        public TextView chargeTaskNumber;
        public TextView chargeTaskDesc;
        public TextView chargeTaskDescUni;
        public TextView btnChargeTask;

        public MyBannerHolder(View view) {
            super(view);
            chargeTaskSwper = (RelativeLayout) view.findViewById(R.id.charge_task_swper);
            chargeTaskRight = (RelativeLayout) view.findViewById(R.id.charge_task_right);
            chargeTaskName = (TextView) view.findViewById(R.id.charge_task_name);
            chargeTaskNumber = (TextView) view.findViewById(R.id.charge_task_number);
            chargeTaskDesc = (TextView) view.findViewById(R.id.charge_task_desc);
            chargeTaskDescUni = (TextView) view.findViewById(R.id.charge_task_desc_uni);
            btnChargeTask = (TextView) view.findViewById(R.id.btn_charge_task);
        }
    }

    /**
     * Reads the login flag, treating a missing key as logged out. When logged in it opens the
     * relative page "subIntegral/chargingTask/index"; otherwise it opens login with an empty
     * argument.
     */
    private void gotoChargeTaskPage() {
        if (SharedPreferencesManager.getBoolean("n_c_a_islogined",false)) {
            Intent intent = new Intent(myActivity, H5WebviewAc.class);
            intent.putExtra("data", "subIntegral/chargingTask/index");
            myActivity.startActivity(intent);
        } else {
            CommUtil.gotoLogin(myActivity,"");
        }
    }

    /**
     * Returns the remaining amount as text: residueCount for type 1, residuePower for type 2, and
     * residueAmount for any other type. For example, type 1 with residueCount 3 gives "3". When
     * detailVOS is null the answer is "1" whatever the type.
     */
    private String setChargeTaskNumber(ChargeTaskBean data) {
        if (data.detailVOS != null) {
            if (data.taskType == 1) { //0充电金额 1充电次数 2充电量
                return data.residueCount + "";
            } else if (data.taskType == 2) {
                return data.residuePower + "";
            } else {
                return data.residueAmount + "";
            }
        }
        return "1";
    }

    /**
     * Label for the task type: count wording for 1, energy wording for 2, and money wording
     * otherwise. A null detailVOS falls back to the count wording.
     */
    private String setChargeTaskDesc(ChargeTaskBean data) {
        if (data.detailVOS != null) {
            if (data.taskType == 1) {
                return "累计完成充电获得奖励";
            } else if (data.taskType == 2) {
                return "累计充电量获得奖励";
            } else {
                return "累计充电金额获得奖励";
            }
        }
        return "累计完成充电获得奖励";
    }

    /**
     * Unit text in the same order: times for 1, kilowatt-hours for 2, and yuan otherwise. A null
     * detailVOS gives times, which matches the "1" from setChargeTaskNumber.
     */
    private String setChargeTaskUni(ChargeTaskBean data) {
        if (data.detailVOS != null) {
            if (data.taskType == 1) {
                return "次";
            } else if (data.taskType == 2) {
                return "度电";
            } else {
                return "元";
            }
        }
        return "次";
    }

}
