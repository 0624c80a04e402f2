/*
 * Shows one onboarding page, an image with a title and a description, from a serializable
 * OnboardingData stored in the arguments under "onboarding_data_model".
 */
package app.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.core2.AppUtils;

import bg.telenor.mytelenor.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import onboarding.OnboardingData;

public class OnboardingPageFragment extends Fragment {

  private SimpleDraweeView ivImageHolder;
  private CustomFontTextView tvTitle;
  private CustomFontTextView tvDescription;

  private void bindViews(View view) {
    ivImageHolder = view.findViewById(R.id.iv_image_holder);
    tvTitle = view.findViewById(R.id.tv_title);
    tvDescription = view.findViewById(R.id.tv_description);
  }

  private void populateOnboardingData(OnboardingData onboardingData) {
    // The image is loaded through AppUtils from its URL, while both texts are set straight on the
    // views.
    AppUtils.loadImage(getContext(), onboardingData.getImageUrl(), ivImageHolder);

    tvTitle.setText(onboardingData.getTitle());
    tvDescription.setText(onboardingData.getDescription());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.onboarding_page_item, container, false);

    bindViews(view);

    // Without arguments or that key the page keeps the layout's own content; the value is read
    // twice, once to check and once to cast.
    if (getArguments() != null && getArguments().getSerializable("onboarding_data_model") != null) {
      populateOnboardingData((OnboardingData) getArguments().getSerializable("onboarding_data_model"));
    }

    return view;
  }
}
