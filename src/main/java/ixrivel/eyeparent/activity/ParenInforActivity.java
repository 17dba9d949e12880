/*
 * Lists the parents of the selected child. initData points the adapter at the parent list held by
 * the shared ChildrenObject instance and registers this screen for the base class's info requests.
 * result appends the parents parsed from a reply. On a child switch, the same list object is given
 * to the new child, emptied and refilled by a new request, so the adapter is never replaced.
 */
package ixrivel.eyeparent.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import ixrivel.eyeparent.R;
import ixrivel.eyeparent.model.ChildrenObject;
import ixrivel.eyeparent.model.FarmilyObject;
import ixrivel.eyeparent.utils.AppConstants;
import ixrivel.eyeparent.utils.AppUtils;
import ixrivel.eyeparent.utils.MenuBaseActivity;
import ixrivel.eyeparent.utils.User;
import ixrivel.eyeparent.view.adapter.FarmilyAdapter;
import ixrivel.eyeparent.view.interfaces.KienInterface;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParenInforActivity extends MenuBaseActivity implements KienInterface.View, MenuBaseActivity.RequestInfor {

    @BindView(R.id.rycParentInfor)
    RecyclerView rycParentInfor;
    private List<FarmilyObject> listObj;
    private FarmilyAdapter farmilyAdapter;
    private int lang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        showBackButton(true);
        setupTitleScreen(getString(R.string.title_parent_infor));
        // Set before any child switch, because changeStudent and getListParent read the user from
        // this field.
        mUser = User.getInstance();

        initData();

    }

    @Override
    protected void reloadChangeLanguage() {
        recreate();
    }

    @Override
    protected void changeStudent(ChildrenObject child) {
        mUser.setChildren(child);
        ChildrenObject.setCurrentUser(child);
        // The new child gets the same list the adapter shows, so the parents filled in below
        // belong to it too.
        child.setParentList(listObj);
        getListParent(child);
    }

    private void  getListParent(ChildrenObject object) {
        // Cleared and redrawn before the request, so the previous child's parents disappear at
        // once; the reply then adds into the same list.
        listObj.clear();
        farmilyAdapter.notifyDataSetChanged();

        sendRequestUpdateInforChild(lang, thisActivity(), mUser.getId(), object.getSite_id(), object.getId());
    }

    @Override
    public void initData() {
        lang = AppUtils.getCodeDeviceLanguage(thisActivity());

        setRequestInfor(this);

        listObj = ChildrenObject.getInstance().getParentList();
        farmilyAdapter = new FarmilyAdapter(this, listObj);

        rycParentInfor.setLayoutManager(new LinearLayoutManager(this));
        rycParentInfor.setAdapter(farmilyAdapter);

    }

    @Override
    public void result( JSONObject response, String mess) {
        try {
            JSONArray array = response.getJSONArray(AppConstants.KEY_PARAMS.LIST_INFOR_PARENTS.toString());
            // Added rather than replaced, so after a switch this depends on getListParent having
            // emptied the list first.
            listObj.addAll(ChildrenObject.getListParent(array));
            farmilyAdapter.notifyDataSetChanged();

        } catch (JSONException e) {
            // On a reply that fails to parse, the list keeps what it held, which after a switch is
            // nothing.
            Toast.makeText(thisActivity(), getString(R.string.parsing_failed), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public <T> void updateUI(T obj) {

    }


    private Activity thisActivity() {
        return this;
    }


    @Override
    protected int getViewId() {
        return R.layout.activity_paren_infor;
    }
}
