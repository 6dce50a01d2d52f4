/*
 * Grid cell for one User: it shows the age next to a gender icon, the name, and a circle-cropped
 * photo that Glide loads from the user's photo URL.
 */
package droid.zaeem.xchat.adapter;

import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import droid.zaeem.xchat.R;
import droid.zaeem.xchat.model.User;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import static droid.zaeem.xchat.constant.AppConstant.FEMALE;
import static droid.zaeem.xchat.constant.AppConstant.MALE;

public class UserGridViewHolder extends BaseViewHolder<User> {

    private ImageView mImgFace = $(R.id.person_face);
    private SuperTextView mTvGenderAge = $(R.id.person_gender_age);
    private TextView person_name = $(R.id.person_name);

    public UserGridViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_person);
    }

    @Override
    public void setData(User data) {

        // Gender is matched exactly and case-sensitively against the AppConstant values, and
        // getGender must not return null. Any other value, for example "female", leaves the age
        // text and icon as they were.
        if (data.getGender().equals(FEMALE)) {
            mTvGenderAge.setLeftString(String.valueOf(data.getAge()));
            mTvGenderAge.setLeftIcon(ContextCompat.getDrawable(getContext(), R.drawable.female));
        } else if (data.getGender().equals(MALE)) {
            mTvGenderAge.setLeftString(String.valueOf(data.getAge()));
            mTvGenderAge.setLeftIcon(ContextCompat.getDrawable(getContext(), R.drawable.male));
        }

        person_name.setText(data.getName());

        // Glide loads the image asynchronously, and the crop transformation makes it round
        // whatever the ImageView's shape.
        Glide.with(getContext())
                .load(data.getPhotoUrl())
                .bitmapTransform(new CropCircleTransformation(getContext()))
                .into(mImgFace);

    }
}
