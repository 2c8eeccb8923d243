/*
 * Test screen with a category spinner, a settings button and a pop-up menu. Each spinner position
 * maps to one of nine category fragments. showFragment builds one transaction that removes
 * whatever is in frameLayout1 plus every cached category fragment and then adds the chosen one, so
 * at most one shows at a time. Category fragments are created on first use and kept in fields for
 * reuse. On each onActivityCreated the shared GlobalState.clickedTitles is emptied and refilled
 * with every test title from the database.
 */
package com.cyvono.uojfwrg.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyvono.app.screen.GlobalState;
import com.cyvono.uojfwrg.AboutActivity;
import com.cyvono.uojfwrg.First1Activity;
import com.cyvono.uojfwrg.R;
import com.cyvono.uojfwrg.database.DbManager;
import com.cyvono.uojfwrg.ceshi.AiQingCeShi;
import com.cyvono.uojfwrg.ceshi.CaiFuCeShi;
import com.cyvono.uojfwrg.ceshi.EGaoCeShi;
import com.cyvono.uojfwrg.ceshi.QuWeiCeShi;
import com.cyvono.uojfwrg.ceshi.SheJiaoCeShi;
import com.cyvono.uojfwrg.ceshi.TestCategories;
import com.cyvono.uojfwrg.ceshi.XingGeCeShi;
import com.cyvono.uojfwrg.ceshi.YaLiCeShi;
import com.cyvono.uojfwrg.ceshi.ZhiShangCeShi;
import com.cyvono.uojfwrg.ceshi.ZhiYeCeShi;
import com.cyvono.uojfwrg.custom.CenterPopupWindow;
import com.cyvono.uojfwrg.model.CeshiModel;
import com.cyvono.uojfwrg.util.ShareUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 测试
 */
public class CeShiFragment extends BaseFragment implements View.OnClickListener{


    /**
     * Each category fragment stays null until its position is first shown; after that the same
     * instance is reused.
     */
    private Spinner spinner;
    private ZhiShangCeShi zhiShangFragment;
    private XingGeCeShi xingGeFragment;
    private ZhiYeCeShi zhiYeFragment;
    private AiQingCeShi aiQingFragment;
    private YaLiCeShi yaLiFragment;
    private SheJiaoCeShi sheJiaoFragment;
    private QuWeiCeShi quWeiFragment;
    private EGaoCeShi eGaoFragment;
    private CaiFuCeShi caiFuFragment;
    /**
     * Assigned in onActivityCreated; showFragment and removeFragments both need it set.
     */
    private FragmentManager fragmentManager;
    /**
     * Built in initMenu, which bindClicks calls, and shown by the menu button.
     */
    private CenterPopupWindow menuPopup;

    /**
     * Loads every test row through DbManager and sets each title's entry to an empty string.
     */
    private void initTitles() {
        ArrayList<CeshiModel> data = new ArrayList<CeshiModel>();
        data.addAll(DbManager.getInstance(activity).listCeshi());
        for (int i = 0; i < data.size(); i++) {  // 所有测试标题都初始化下，值设为空字符串
            GlobalState.clickedTitles.put(data.get(i).title, "");
        }

    }

    private void bindClicks() {
        findView(R.id.imgSetting).setOnClickListener(this);
        findView(R.id.main_btn_menu).setOnClickListener(this);
        // initMenu runs here so menuPopup exists before the menu button can be clicked.
        initMenu();
    }

    // 初始化分类spinner
    private void initSpinner() {
        spinner = getView().findViewById(R.id.spinner);
        initSpinnerAdapter();
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Positions 0 to 8 pass through unchanged, so the label at each index of the
                // TestCategories list is paired with the fragment at that case of showFragment (0
                // AiQingCeShi, 1 CaiFuCeShi, up to 8 ZhiShangCeShi). Any other position is
                // ignored.
                switch (position) {
                    case 0:
                        showFragment(0);
                        break;
                    case 1:
                        showFragment(1);
                        break;
                    case 2:
                        showFragment(2);
                        break;
                    case 3:
                        showFragment(3);
                        break;
                    case 4:
                        showFragment(4);
                        break;
                    case 5:
                        showFragment(5);
                        break;
                    case 6:
                        showFragment(6);
                        break;
                    case 7:
                        showFragment(7);
                        break;
                    case 8:
                        showFragment(8);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initSpinnerAdapter() {
        List<String> categories = TestCategories.getCategories();
        // Each label is drawn in the txtvwSpinner text view of spinner_display_style while closed,
        // and with spinner_dropdown_style while the list is open.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                getActivity(), R.layout.spinner_display_style, R.id.txtvwSpinner,
                categories);

        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_style);
        spinner.setAdapter(dataAdapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Entries left from an earlier pass are dropped before initTitles writes the current
        // titles.
        if (GlobalState.clickedTitles != null
            && GlobalState.clickedTitles.size() > 0) {
            GlobalState.clickedTitles.clear();
        }
        initTitles();  // 初始化各类测试的已点按状态
        initSpinner();  // 初始化分类数spinner数据绑定以及点击
        bindClicks();
        // The host activity's manager is used, not the child manager, and it is assigned before
        // showFragment(0) below because showFragment starts its transaction with it.
        fragmentManager = getActivity().getSupportFragmentManager();
        // Shows position 0 directly rather than waiting for the spinner to report a selection.
        showFragment(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgSetting:
                startActivity(new Intent(activity, First1Activity.class));
                break;
            case R.id.main_btn_menu:
                // The popup fills the screen (built with FILL_PARENT both ways) and is centred in
                // the clicked view's window.
                menuPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ceshi_fragment, container, false);
    }

    // 删除所有Fragment
    private void removeFragments(FragmentTransaction ft) {
        // After a recreation (e.g. rotation) the container holds a restored list that no field refers to.
        Fragment shown = fragmentManager.findFragmentById(R.id.frameLayout1);
        if (shown != null) {
            ft.remove(shown);
        }
        // Each cached category fragment is queued for removal as well, whether or not it is the
        // one showing; only null fields are skipped. Nothing leaves the container until the caller
        // commits.
        if (aiQingFragment != null) {
            ft.remove(aiQingFragment);
        }
        if (caiFuFragment != null) {
            ft.remove(caiFuFragment);
        }
        if (eGaoFragment != null) {
            ft.remove(eGaoFragment);
        }
        if (quWeiFragment != null) {
            ft.remove(quWeiFragment);
        }
        if (sheJiaoFragment != null) {
            ft.remove(sheJiaoFragment);
        }
        if (xingGeFragment != null) {
            ft.remove(xingGeFragment);
        }
        if (yaLiFragment != null) {
            ft.remove(yaLiFragment);
        }
        if (zhiShangFragment != null) {
            ft.remove(zhiShangFragment);
        }
        if (zhiYeFragment != null) {
            ft.remove(zhiYeFragment);
        }
    }

    // 显示Fragment
    private void showFragment(int index) {
        // One transaction holds the removals, then the chosen fragment, then the commit. An index
        // outside 0 to 8 leaves only the removals, which empties the container.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeFragments(ft);
        switch (index) {
        case 0:
            if (aiQingFragment == null) {
                aiQingFragment = new AiQingCeShi();
            }
            // The transaction is empty only when no fragment existed before this call, which is
            // the first show, and then aiQingFragment is simply added. Otherwise it replaces the
            // container. Like the other indices it adds no back-stack entry, so Back leaves.
            if (ft.isEmpty()) {
                ft.add(R.id.frameLayout1, aiQingFragment);
            } else {
                ft.replace(R.id.frameLayout1, aiQingFragment);
            }
            break;
        case 1:
            // Cases 1 to 8 take the same path: create the fragment on first use, then add it. A
            // reused instance can be added again because this same transaction has just queued its
            // removal. Example: index 3 on its first show creates QuWeiCeShi, queues removal of
            // what was showing and adds the new fragment.
            if (caiFuFragment == null) {
                caiFuFragment = new CaiFuCeShi();
                ft.add(R.id.frameLayout1, caiFuFragment);
            } else {
                ft.add(R.id.frameLayout1, caiFuFragment);
            }
            break;
        case 2:
            if (eGaoFragment == null) {
                eGaoFragment = new EGaoCeShi();
                ft.add(R.id.frameLayout1, eGaoFragment);
            } else {
                ft.add(R.id.frameLayout1, eGaoFragment);
            }
            break;
        case 3:
            if (quWeiFragment == null) {
                quWeiFragment = new QuWeiCeShi();
                ft.add(R.id.frameLayout1, quWeiFragment);
            } else {
                ft.add(R.id.frameLayout1, quWeiFragment);
            }
            break;
        case 4:
            if (sheJiaoFragment == null) {
                sheJiaoFragment = new SheJiaoCeShi();
                ft.add(R.id.frameLayout1, sheJiaoFragment);
            } else {
                ft.add(R.id.frameLayout1, sheJiaoFragment);
            }
            break;
        case 5:
            if (xingGeFragment == null) {
                xingGeFragment = new XingGeCeShi();
                ft.add(R.id.frameLayout1, xingGeFragment);
            } else {
                ft.add(R.id.frameLayout1, xingGeFragment);
            }
            break;
        case 6:
            if (yaLiFragment == null) {
                yaLiFragment = new YaLiCeShi();
                ft.add(R.id.frameLayout1, yaLiFragment);
            } else {
                ft.add(R.id.frameLayout1, yaLiFragment);
            }
            break;
        case 7:
            if (zhiYeFragment == null) {
                zhiYeFragment = new ZhiYeCeShi();
                ft.add(R.id.frameLayout1, zhiYeFragment);
            } else {
                ft.add(R.id.frameLayout1, zhiYeFragment);
            }
            break;
        case 8:
            if (zhiShangFragment == null) {
                zhiShangFragment = new ZhiShangCeShi();
                ft.add(R.id.frameLayout1, zhiShangFragment);
            } else {
                ft.add(R.id.frameLayout1, zhiShangFragment);
            }
            break;
        default:
            break;
        }
        // commit() schedules the transaction instead of running it at once, so the swap appears on
        // a later pass of the main thread.
        ft.commit();
    }



    /**
     * Builds the full-screen menu popup from alert_menu and routes its five clickable views
     * through menuClickListener.
     */
    public void initMenu() {
        menuPopup = new CenterPopupWindow(activity,
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        View menuView = LayoutInflater.from(getActivity()).inflate(R.layout.alert_menu, null);
        menuView.findViewById(R.id.alert_menu_btn_about).setOnClickListener(menuClickListener);
        menuView.findViewById(R.id.alert_menu_btn_exit).setOnClickListener(menuClickListener);
        menuView.findViewById(R.id.alert_menu_btn_fenxiang).setOnClickListener(menuClickListener);
        menuView.findViewById(R.id.alert_menu_btn_haoping).setOnClickListener(menuClickListener);
        menuView.findViewById(R.id.alert_menu_rela).setOnClickListener(menuClickListener);
        menuPopup.setContentView(menuView);
    }

    /**
     * Created as a field initializer when the fragment is constructed, so it is non-null by the
     * time initMenu attaches it.
     */
    View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View clickedView) {
            switch (clickedView.getId()) {
                case R.id.alert_menu_btn_about:
                    menuPopup.dismiss();
                    startActivity(new Intent(activity, AboutActivity.class));
                    break;
                // alert_menu_rela only closes the popup.
                case R.id.alert_menu_rela:
                    menuPopup.dismiss();
                    break;
                case R.id.alert_menu_btn_exit:
                    menuPopup.dismiss();
                    // Exit finishes the host activity, not just this fragment.
                    getActivity().finish();
                    break;
                case R.id.alert_menu_btn_fenxiang:
                    // Share and rate start their action first and close the popup afterwards; the
                    // other items close it first.
                    ShareUtil.share(activity, "快速分享", getString(R.string.app_name),
                            getString(R.string.app_share), null);
                    menuPopup.dismiss();
                    break;
                case R.id.alert_menu_btn_haoping:
                    ShareUtil.rateApp(activity);
                    menuPopup.dismiss();
                    break;
                default:
                    break;
            }
        }
    };
}
