/*
 * Lists other users read from the Firebase "users" node, filtered by a gender and an inclusive age
 * range saved in SharedHelper, and hides the signed-in user and anyone in their blocks map.
 * onRefresh clears the adapter and, after a 3-second delay, getData attaches a live listener for
 * the first PAGE_SIZE users ordered by "time". onLoadMore waits the same delay, then
 * getLoadMoreData reads the next 10 once, starting after lastTime, the cursor both methods share.
 * The filter dialog saves its choices and triggers a refresh. onDestroyView cancels pending delays
 * and detaches both live listeners.
 */
package droid.zaeem.xchat.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.jaygoo.widget.RangeSeekBar;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import droid.zaeem.xchat.App;
import droid.zaeem.xchat.R;
import droid.zaeem.xchat.adapter.UserGridAdapter;
import droid.zaeem.xchat.constant.AppConstant;
import droid.zaeem.xchat.helper.SharedHelper;
import droid.zaeem.xchat.model.User;
import droid.zaeem.xchat.ui.activity.ProfileEditActivity;
import droid.zaeem.xchat.ui.base.MyBaseFragment;

import java.util.ArrayList;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

public class UserListFragment extends MyBaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

   /**
    * True while the summed scroll offset mScrollTotal is zero or negative; the scroll listener in
    * initView keeps both in step.
    */
   private boolean                           mIsAtTop     = true;
   private UserGridAdapter                   userGridAdapter;
   private List<User>                        mList;
   private int                               mScrollTotal;
   private ImageView                         mFab;
   /**
    * Dialog selections held until the user confirms; null and 0 mean the control was not touched,
    * and the confirm handler skips saving those.
    */
   private String                            genderFilter;
   private int                               ageMinFilter;
   private int                               ageMaxFilter;
   private SharedHelper                      sharedHelper;
   private DatabaseReference                 userReference;
   private Handler                           handler = new Handler();
   /**
    * Size of the first, live page; later pages are fetched 10 at a time.
    */
   final  int                                PAGE_SIZE = 20;
   private int offset = 0;
   private User                              currentUser;
   /**
    * Both listener handles are kept so getData and onDestroyView can detach exactly the listeners
    * that were attached.
    */
   private ValueEventListener                currentUserListener;
   private ValueEventListener                usersListener;
   /**
    * Time of the last child in the most recent query result, counted even when that child was
    * filtered out, so paging moves past skipped records; a page ending at time 1000 makes the next
    * page start at 1001.
    */
   private long                              lastTime;

    /**
     * The arguments bundle is empty; the fragment reads nothing from it.
     */
    public static UserListFragment newInstance() {
      Bundle args = new Bundle();
      UserListFragment fragment = new UserListFragment();
      fragment.setArguments(args);
      return fragment;
   }

   /**
    * Loads a banner into the layout's adView; AppConstant.isLive picks a plain request or one that
    * registers a test device, and the two conditions are complementary, so adRequest is set before
    * loadAd.
    */
   private void setAds(View view) {

      AdView adView = new AdView(getActivity());
      adView.setAdSize(AdSize.BANNER);
      adView.setAdUnitId("YOUR_AD_UNIT_ID");
      AdView mAdView = (AdView) view.findViewById(R.id.adView);
      AdRequest adRequest = null;
      if (AppConstant.isLive) {
         adRequest = new AdRequest.Builder().build();
      }
      if (!AppConstant.isLive) {
         adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
      }
      mAdView.loadAd(adRequest);
   }


   @Nullable @Override
   public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      // userReference is assigned before onCreateView returns, ahead of the delayed getData that
      // onRefresh in initView schedules.
      View view =  inflater.inflate(R.layout.fragment_user_list, container, false);
      ButterKnife.bind(getActivity());
      sharedHelper = App.getInstance().getAppSharedHelper();
      // Started before the first page is requested so the blocks map has a chance to arrive before
      // filtering runs.
      getCurrentUser();
      userReference  = FirebaseDatabase.getInstance().getReference().child("users").getRef();
      initView(view);
      setAds(view);
      return view;
   }

   private void initView(View view) {

      mList              = new ArrayList<>();
      mFab               =  (ImageView) view.findViewById(R.id.fab);
      FancyButton filterBtn = (FancyButton) view.findViewById(R.id.filterBtn);
      EasyRecyclerView recyclerView = (EasyRecyclerView) view.findViewById(R.id.recyclerView);
      RecyclerView.LayoutManager mLayoutManager   = new LinearLayoutManager(getActivity());
      recyclerView.setLayoutManager(mLayoutManager);
      // The adapter is created inline and also stored in userGridAdapter, which the callbacks
      // below and the load methods rely on.
      recyclerView.setAdapterWithProgress(userGridAdapter          = new UserGridAdapter(getActivity()));
      userGridAdapter.setMore(R.layout.load_more_layout, this);
      userGridAdapter.setNoMore(R.layout.view_nomore);
      // Both the error view appearing and a tap on it call resumeMore, so load-more is offered
      // again instead of staying stuck on the error view.
      userGridAdapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
         @Override
         public void onErrorShow() {
            userGridAdapter.resumeMore();
         }

         @Override
         public void onErrorClick() {
            userGridAdapter.resumeMore();
         }
      });
      recyclerView.setRefreshListener(this);
      // Triggers the first load; the list stays empty for the 3-second delay in onRefresh.
      onRefresh();

      userGridAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
         @Override
         public void onItemClick(int position) {
            ProfileViewFragment fragment = ProfileViewFragment.newInstance(userGridAdapter.getItem(position));
            loadFragment(fragment);
         }
      });

      // Changes within 5 pixels either way leave the button as it is, so small jitters do not
      // flicker it: dy = 8 hides it, dy = -8 shows it, dy = -3 changes nothing.
      recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
         @Override
         public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            mScrollTotal += dy;
            if (mScrollTotal <= 0) {
               mIsAtTop = true;
            } else {
               mIsAtTop = false;
            }
            if (dy > 5) {
               mFab.setVisibility(View.GONE);
            } else if (dy < -5) {
               mFab.setVisibility(View.VISIBLE);
            }
         }
      });
      mFab.setOnClickListener(v -> startActivity(new Intent(getContext(), ProfileEditActivity.class)));
      filterBtn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            showFilterView();
         }
      });
   }

   /**
    * Keeps a live listener on users/<uid>, so currentUser, including its blocks map, is replaced
    * each time the signed-in user's record changes; cancellation is ignored.
    */
   private void getCurrentUser() {
      DatabaseReference userReference  = FirebaseDatabase.getInstance().getReference().child("users").child(getUid()).getRef();
      currentUserListener = userReference.addValueEventListener(new ValueEventListener() {
         @Override
         public void onDataChange(DataSnapshot dataSnapshot) {
            currentUser = dataSnapshot.getValue(User.class);
         }

         @Override
         public void onCancelled(DatabaseError databaseError) {

         }
      });
   }

   /**
    * Saved age bounds are stored as strings and parsed here; when none is saved the range defaults
    * to 18 through 55.
    */
   private void getData() {
      int ageMin;
      int ageMax;
      if (sharedHelper.getAgeMinFilter() == null) {
         ageMin = 18;
      } else {
         ageMin = Integer.valueOf(sharedHelper.getAgeMinFilter());
      }
      if (sharedHelper.getAgeMaxFilter() == null) {
         ageMax = 55;
      } else {
         ageMax = Integer.valueOf(sharedHelper.getAgeMaxFilter());
      }
      // Detaching the previous live listener stops a refresh from leaving two listeners that both
      // rewrite the adapter.
      if (usersListener != null) { userReference.removeEventListener(usersListener); }
      // A null or "All" gender takes the else branch, which applies no gender test.
      if (sharedHelper.getGenderFilter() != null && !sharedHelper.getGenderFilter().equals("All")) {

          // A value listener fires again on every change under "users", so this whole pass reruns
          // on each update.
          usersListener = userReference.orderByChild("time").limitToFirst(PAGE_SIZE).addValueEventListener(new ValueEventListener() {
         @Override
         public void onDataChange(DataSnapshot dataSnapshot) {
            // Each callback rebuilds the whole first page, so the buffer starts empty every time.
            mList.clear();
            for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
               lastTime = postSnapshot.getValue(User.class).getTime();
               // Only records with photoUrl, the chosen gender and age are listed, and the signed-in
               // user is never shown to themselves.
               if (postSnapshot.hasChild("photoUrl") && postSnapshot.hasChild("gender") && postSnapshot.hasChild("age") && !postSnapshot.getValue(User.class).getuId().equals(getUid()) && sharedHelper.getGenderFilter().equals(postSnapshot.getValue(User.class).getGender())) {
                     User user = postSnapshot.getValue(User.class);
                  // currentUser is filled asynchronously by getCurrentUser(); until it arrives, no
                  // blocks apply.
                  if (currentUser != null && currentUser.blocks != null) {
                     // Both age bounds are inclusive. Users whose uId is a key in the current
                     // user's blocks map are dropped.
                     if (user.getAge() >= ageMin && user.getAge() <= ageMax && !currentUser.blocks.containsKey(user.getuId())) {
                        mList.add(user);
                     }
                  } else {
                     if (user.getAge() >= ageMin && user.getAge() <= ageMax) {
                        mList.add(user);
                     }
                  }
               }
            }
            // removeAll followed by addAll replaces everything shown, including rows appended by
            // earlier load-more passes.
            userGridAdapter.removeAll();
            userGridAdapter.addAll(mList);
         }
         @Override
         public void onCancelled(DatabaseError databaseError) {

         }
      });
      } else {
         // Same pass as the gendered branch, without the gender comparison.
         usersListener = userReference.orderByChild("time").limitToFirst(PAGE_SIZE).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
               mList.clear();
               for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                  lastTime = postSnapshot.getValue(User.class).getTime();
                  if (postSnapshot.hasChild("photoUrl") && postSnapshot.hasChild("gender") && postSnapshot.hasChild("age") && !postSnapshot.getValue(User.class).getuId().equals(getUid())) {
                     User user = postSnapshot.getValue(User.class);
                     if (currentUser != null && currentUser.blocks != null) {
                        if (user.getAge() >= ageMin && user.getAge() <= ageMax  && !currentUser.blocks.containsKey(user.getuId())) {
                           mList.add(user);
                        }
                     } else {
                        if (user.getAge() >= ageMin && user.getAge() <= ageMax) {
                           mList.add(user);
                        }
                     }
                  }
               }
               userGridAdapter.removeAll();
               userGridAdapter.addAll(mList);
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
         });
      }
   }

   // Pages on by "time" once, at most 10 users from just after the last fetched one.
   final void getLoadMoreData() {
      // Same defaults as getData: 18 and 55 when no bound is saved.
      int ageMin;
      int ageMax;
      if (sharedHelper.getAgeMinFilter() == null) {
         ageMin = 18;
      } else {
         ageMin = Integer.valueOf(sharedHelper.getAgeMinFilter());
      }
      if (sharedHelper.getAgeMaxFilter() == null) {
         ageMax = 55;
      } else {
         ageMax = Integer.valueOf(sharedHelper.getAgeMaxFilter());
      }
      // The branch order is the reverse of getData: here a null or "All" gender comes first.
      if (sharedHelper.getGenderFilter() == null || sharedHelper.getGenderFilter().equals("All")) {

         // The query begins at lastTime + 1, so any child whose time equals lastTime is excluded;
         // with lastTime 1000, records at 1000 are not read again and the first candidate is at
         // 1001 or later.
         userReference.orderByChild("time").startAt(lastTime+1).limitToFirst(10).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
               // mList holds only this page's matches; addAll below appends them, so earlier rows
               // stay on screen.
               mList.clear();
               for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                  lastTime = postSnapshot.getValue(User.class).getTime();
                  if (postSnapshot.hasChild("photoUrl") && postSnapshot.hasChild("gender") && postSnapshot.hasChild("age") && !postSnapshot.getValue(User.class).getuId().equals(getUid())) {
                     User user = postSnapshot.getValue(User.class);
                     if (currentUser != null && currentUser.blocks != null) {
                        if (user.getAge() >= ageMin && user.getAge() <= ageMax && !currentUser.blocks.containsKey(user.getuId())) {
                           mList.add(user);
                        }
                     } else {
                        if (user.getAge() >= ageMin && user.getAge() <= ageMax) {
                           mList.add(user);
                        }
                     }
                  }
               }
               userGridAdapter.addAll(mList);
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
         });
      } else {
         // Gendered variant of the page fetch; the cursor and the age and block checks are the
         // same as in the branch above.
         userReference.orderByChild("time").startAt(lastTime+1).limitToFirst(10).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
               mList.clear();
               for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                  lastTime = postSnapshot.getValue(User.class).getTime();
                  // Only the signed-in user and gender are tested here; photoUrl, gender and age
                  // must also be present before the age check reads them.
                  if (postSnapshot.hasChild("photoUrl") && postSnapshot.hasChild("gender") && postSnapshot.hasChild("age") && !postSnapshot.getValue(User.class).getuId().equals(getUid()) && sharedHelper.getGenderFilter().equals(postSnapshot.getValue(User.class).getGender())) {
                        User user = postSnapshot.getValue(User.class);
                     if (currentUser != null && currentUser.blocks != null) {
                        if (user.getAge() >= ageMin && user.getAge() <= ageMax && !currentUser.blocks.containsKey(user.getuId())) {
                           mList.add(user);
                        }
                     } else {
                        if (user.getAge() >= ageMin && user.getAge() <= ageMax) {
                           mList.add(user);
                        }
                     }
                  }
               }
               userGridAdapter.addAll(mList);
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
         });
      }
   }


   /**
    * Builds the filter dialog; the confirm handler saves only the controls the user touched, so
    * untouched ones keep their earlier saved value, then calls onRefresh to reload with the new
    * filters.
    */
   public void showFilterView() {
         MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                 .title(R.string.filter)
                 .customView(R.layout.filter, true)
                 .positiveText(R.string.confirm)
                 .negativeText(android.R.string.cancel)
                 .onPositive((dialog1, which) -> {
                           if (getGenderFilter() != null) { sharedHelper.saveGenderFilter(getGenderFilter());}
                           if (getAgeMinFilter() != 0) { sharedHelper.saveAgeMinFilter(String.valueOf(getAgeMinFilter())); }
                           if (getAgeMaxFilter() != 0) { sharedHelper.saveAgeMaxFilter(String.valueOf(getAgeMaxFilter())); }

                           onRefresh();
                        }
                 )
                 .build();

         RangeSeekBar ageRangeBar = (RangeSeekBar) dialog.getCustomView().findViewById(R.id.ageRangeBar);
         // The bar always opens at 18–55, whatever range is saved; the saved values change only
         // when the user moves it.
         ageRangeBar.setValue(18,55);
         ageRangeBar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
             @Override
             public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // Only user drags are recorded, so the setValue call above does not overwrite the
                // fields.
                if (isFromUser) {
                   // The float values are truncated by the cast, so 24.7 becomes 24.
                   setAgeMinFilter((int) min);
                   setAgeMaxFilter((int) max);
                }

             }
         });
         RadioGroup radioSexGroup  = (RadioGroup) dialog.getCustomView().findViewById(R.id.radioSexFilter);
         // Each radio button maps to the exact string compared against User.getGender in the load
         // methods.
         radioSexGroup.setOnCheckedChangeListener((group, checkedId) -> {
               if(checkedId == R.id.radioAll) {
                  setGenderFilter("All");
               } else if(checkedId == R.id.radioMale) {
                  setGenderFilter("Male");
               } else if(checkedId == R.id.radioFemale) {
                  setGenderFilter("Female");
               }
         });
         dialog.show();
         }

   public void setGenderFilter(String genderFilter) {
      this.genderFilter = genderFilter;
   }
   public void setAgeMinFilter(int ageMinFilter) {
      this.ageMinFilter = ageMinFilter;
   }
   public void setAgeMaxFilter(int ageMaxFilter) {
      this.ageMaxFilter = ageMaxFilter;
   }
   public String getGenderFilter() {
      return genderFilter;
   }
   public int getAgeMinFilter() {
      return ageMinFilter;
   }
   public int getAgeMaxFilter() {
      return ageMaxFilter;
   }
   /**
    * Needs a signed-in user; FirebaseAuth.getCurrentUser returns null when no one is signed in.
    */
   public String getUid() {
      return FirebaseAuth.getInstance().getCurrentUser().getUid();
   }

   @Override
   public void onRefresh() {
      // offset is reset here, but paging itself goes by lastTime, which is not reset.
      offset = 0;
      // After 3 seconds the adapter is cleared and getData reattaches the live first-page
      // listener; onDestroyView removes this runnable if it has not run yet.
      handler.postDelayed(() -> {
         userGridAdapter.clear();
         getData();
      }, 3 * 1000);
   }

   @Override
   public void onLoadMore() {
      // offset counts load-more requests; paging itself goes by the last fetched user's time.
      offset++;
      // Same 3-second delay before the next page is fetched.
      handler.postDelayed(() -> {
           getLoadMoreData();
      }, 3 * 1000);
   }
   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Passing null removes every pending runnable, so no delayed refresh or load-more touches
      // the adapter after the view is gone.
      handler.removeCallbacksAndMessages(null);
      // users/<uid> is the same path getCurrentUser attached to, so this detaches that listener.
      userReference.child(getUid()).removeEventListener(currentUserListener);
      if (usersListener != null) { userReference.removeEventListener(usersListener); }
   }

   /**
    * Replaces the content of fl_container with the given fragment and adds it to the back stack,
    * so pressing back returns to this list.
    */
   private void loadFragment(@NonNull Fragment fragment) {
      FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
      FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
      fragmentTransaction.replace(R.id.fl_container, fragment, "ProfileViewFragment").addToBackStack(null);
      fragmentTransaction.commit();
   }
}
