/*
 * Downloads the list of sticker packs from a server as JSON and shows it in a pull-to-refresh list
 * whose adapter can play reward videos. The first display and each refresh send a GET request
 * through a shared Volley queue. The response is parsed with Gson, every pack is stamped with the
 * publisher and policy details held in Utils, and a new adapter is set. Requests are tagged with
 * the fragment, so onDestroyView can cancel them before it stops the queue and unbinds the views.
 */
package brilavia.infiniteloops.info.fragments;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;

import brilavia.infiniteloops.info.R;
import brilavia.infiniteloops.info.Utils;
import brilavia.infiniteloops.info.adapter.online.OnlineStickerAdapter;
import brilavia.infiniteloops.info.model.ContentModel;
import brilavia.infiniteloops.info.whatsapp.RewardVideo;

public class OnlineFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{
    public final String TAG = OnlineFragment.class.getSimpleName();

    // the fragment initialization parameters, e.g. ARG_SECTION_NUMBER
    private static final String ARG_SECTION_NUMBER = "section_number";
    @BindView(R.id.mineStickerRecycler)
    RecyclerView recyclerView;
    Unbinder unbinder;
    OnlineStickerAdapter adapter;
    @BindView(R.id.constraintLayout)
    ConstraintLayout constraintLayout;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;
    @BindView(R.id.parentLayout)
    RelativeLayout parentLayout;
    @BindView(R.id.writtentext)
    ImageView writtentext;
    /**
     * Once set, the same reward video is passed to every adapter built from later responses.
     */
    RewardVideo rv;
    RequestQueue queue;
    public OnlineFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tabbed, container, false);
        unbinder = ButterKnife.bind(this,rootView);
        swipeContainer.setOnRefreshListener(this);

        // Configure the refreshing colors
        swipeContainer.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // rv is read only when the response arrives, after this method returns. The adapter then
        // gets the reward video made below, or one made with the response if there was no network.
        setServerStickers();

        if(Utils.isNetworkConnected(getContext()))
           rv = new RewardVideo(getActivity()); // for reward ad start loading
        // The placeholder image is hidden on every view creation; an empty or failed download
        // leaves the list blank instead.
        writtentext.setVisibility(View.GONE);
        return rootView;
    }

    /**
     * Sets a new layout manager on each call, then queues the request; the list contents change
     * only when a response arrives.
     */
    public void setServerStickers(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // One request queue serves every refresh of this view; it is stopped when the view is
        // destroyed.
        if (queue == null)
            queue = Volley.newRequestQueue(getActivity());
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET,
                Utils.sticker_packs_url, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The TypeToken keeps the generic element type, so Gson builds
                        // StickerPacksBean objects rather than plain maps.
                        Type listType = new TypeToken<List<ContentModel.StickerPacksBean>>(){}.getType();
                        List <ContentModel.StickerPacksBean> stickersListItems = new Gson().fromJson(response.toString(), listType);
                        stickersListItems = setPrivacyPolicy(stickersListItems);
                        if (rv == null)
                            rv = new RewardVideo(getActivity());
                        adapter = new OnlineStickerAdapter(stickersListItems, getActivity(),rv);
                        recyclerView.setAdapter(adapter);
                        swipeContainer.setRefreshing(false);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is only logged; the list keeps whatever adapter it had before.
                Log.d(TAG,error.toString());
                swipeContainer.setRefreshing(false);
            }
        });
        // The tag lets onDestroyView cancel the requests this fragment queued.
        request.setTag(this);
        queue.add(request);
    }


    /**
     * Overwrites the publisher name, email, website, privacy policy and license links of each pack
     * with the values in Utils, whatever the server sent. It returns the same list, with its
     * objects changed in place.
     */
    private List<ContentModel.StickerPacksBean> setPrivacyPolicy(List<ContentModel.StickerPacksBean> listItems) {
        for(ContentModel.StickerPacksBean s : listItems){
            s.setPublisher(Utils.publisher);
            s.setPublisher_email(Utils.publisher_email);
            s.setPublisher_website(Utils.publisher_website);
            s.setPrivacy_policy_website(Utils.privacy_policy_website);
            s.setLicense_agreement_website(Utils.license_agreement_website);
            // A pack with no tray image takes the image file of its first sticker as its tray
            // image.
            if (s.getTray_image_file() == null)
                //adding backup tray image which is first image
                s.setTray_image_file(s.getStickers().get(0).getImage_file());
        }
        return listItems;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A response still on its way is cancelled, so it never reaches the unbound views.
        queue.cancelAll(this);
        // Setting the queue to null makes setServerStickers build a new one when the view is
        // created again.
        queue.stop();
        queue = null;
        unbinder.unbind();

    }

    @Override
    public void onRefresh() {
        // A pull to refresh repeats the whole download and replaces the adapter.
        setServerStickers();
    }
}
