/*
 * Binds the driving range map filter bottom sheet to typed fields: a scrolling layout holding an
 * apply button, a reset button and sixteen option views, all of them TextViews. inflate loads
 * fragment_map_driving_range_filter_bottom_sheet and hands the root to bind. bind resolves all
 * eighteen IDs in field order and throws on the first one missing. The binding keeps no selection
 * state and sets no listeners; callers do that through the public fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

/**
 * 드라이빙 레인지 지도 필터 바텀 시트
 */
public final class MapDrivingRangeFilterBottomSheetBinding implements ViewBinding {
  /**
   * Root typed as ScrollView because bind casts it to that type.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * 적용 버튼
   */
  @NonNull
  public final TextView applyButton;

  /**
   * 의류
   */
  @NonNull
  public final TextView clothesContainer;

  /**
   * 기타
   */
  @NonNull
  public final TextView etcContainer;

  /**
   * GC Quad
   */
  @NonNull
  public final TextView gcQuadContainer;

  /**
   * GDR
   */
  @NonNull
  public final TextView gdrContainer;

  /**
   * GDR +
   */
  @NonNull
  public final TextView gdrPlusContainer;

  /**
   * 카카오
   */
  @NonNull
  public final TextView kakaoContainer;

  /**
   * 왼손잡이
   */
  @NonNull
  public final TextView leftHandContainer;

  /**
   * 락커룸
   */
  @NonNull
  public final TextView lockerRoomContainer;

  /**
   * 전체 기기
   */
  @NonNull
  public final TextView machineAllContainer;

  /**
   * 주차장
   */
  @NonNull
  public final TextView parkingLotContainer;

  /**
   * 퍼팅
   */
  @NonNull
  public final TextView puttingContainer;

  /**
   * QED
   */
  @NonNull
  public final TextView qedContainer;

  /**
   * 대여
   */
  @NonNull
  public final TextView rentContainer;

  /**
   * 초기화 버튼
   */
  @NonNull
  public final TextView resetButton;

  /**
   * 모래
   */
  @NonNull
  public final TextView sandContainer;

  /**
   * 신발
   */
  @NonNull
  public final TextView shoesContainer;

  /**
   * TrackMan
   */
  @NonNull
  public final TextView trackManContainer;

  /**
   * Takes eighteen TextView children after the root, in bind's lookup order; only bind calls it.
   */
  private MapDrivingRangeFilterBottomSheetBinding(@NonNull ScrollView rootView,
      @NonNull TextView applyButton, @NonNull TextView clothesContainer,
      @NonNull TextView etcContainer, @NonNull TextView gcQuadContainer,
      @NonNull TextView gdrContainer, @NonNull TextView gdrPlusContainer,
      @NonNull TextView kakaoContainer, @NonNull TextView leftHandContainer,
      @NonNull TextView lockerRoomContainer, @NonNull TextView machineAllContainer,
      @NonNull TextView parkingLotContainer, @NonNull TextView puttingContainer,
      @NonNull TextView qedContainer, @NonNull TextView rentContainer,
      @NonNull TextView resetButton, @NonNull TextView sandContainer,
      @NonNull TextView shoesContainer, @NonNull TextView trackManContainer) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.clothesContainer = clothesContainer;
    this.etcContainer = etcContainer;
    this.gcQuadContainer = gcQuadContainer;
    this.gdrContainer = gdrContainer;
    this.gdrPlusContainer = gdrPlusContainer;
    this.kakaoContainer = kakaoContainer;
    this.leftHandContainer = leftHandContainer;
    this.lockerRoomContainer = lockerRoomContainer;
    this.machineAllContainer = machineAllContainer;
    this.parkingLotContainer = parkingLotContainer;
    this.puttingContainer = puttingContainer;
    this.qedContainer = qedContainer;
    this.rentContainer = rentContainer;
    this.resetButton = resetButton;
    this.sandContainer = sandContainer;
    this.shoesContainer = shoesContainer;
    this.trackManContainer = trackManContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returned as ScrollView, so a caller that uses this as sheet content gets the scroll
    // container itself.
    return rootView;
  }

  @NonNull
  public static MapDrivingRangeFilterBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root receives no parent-generated layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapDrivingRangeFilterBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the parent is used only to build layout params.
    View root = inflater.inflate(R.layout.fragment_map_driving_range_filter_bottom_sheet, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // A freshly inflated tree still goes through bind's checks.
    return bind(root);
  }

  @NonNull
  public static MapDrivingRangeFilterBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block carries the last assigned id to the error path.
    missingId: {
      // Lookup order matches field order, with applyButton first and trackManContainer last.
      id = R.id.applyButton;
      TextView applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.clothesContainer;
      TextView clothesContainer = ViewBindings.findChildViewById(rootView, id);
      if (clothesContainer == null) {
        break missingId;
      }

      // Although named as containers, the options are looked up and stored as TextViews; a view of
      // another class under one of these IDs throws ClassCastException at the assignment.
      id = R.id.etcContainer;
      TextView etcContainer = ViewBindings.findChildViewById(rootView, id);
      if (etcContainer == null) {
        break missingId;
      }

      id = R.id.gcQuadContainer;
      TextView gcQuadContainer = ViewBindings.findChildViewById(rootView, id);
      if (gcQuadContainer == null) {
        break missingId;
      }

      id = R.id.gdrContainer;
      TextView gdrContainer = ViewBindings.findChildViewById(rootView, id);
      if (gdrContainer == null) {
        break missingId;
      }

      id = R.id.gdrPlusContainer;
      TextView gdrPlusContainer = ViewBindings.findChildViewById(rootView, id);
      if (gdrPlusContainer == null) {
        break missingId;
      }

      id = R.id.kakaoContainer;
      TextView kakaoContainer = ViewBindings.findChildViewById(rootView, id);
      if (kakaoContainer == null) {
        break missingId;
      }

      id = R.id.leftHandContainer;
      TextView leftHandContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftHandContainer == null) {
        break missingId;
      }

      id = R.id.lockerRoomContainer;
      TextView lockerRoomContainer = ViewBindings.findChildViewById(rootView, id);
      if (lockerRoomContainer == null) {
        break missingId;
      }

      id = R.id.machineAllContainer;
      TextView machineAllContainer = ViewBindings.findChildViewById(rootView, id);
      if (machineAllContainer == null) {
        break missingId;
      }

      id = R.id.parkingLotContainer;
      TextView parkingLotContainer = ViewBindings.findChildViewById(rootView, id);
      if (parkingLotContainer == null) {
        break missingId;
      }

      id = R.id.puttingContainer;
      TextView puttingContainer = ViewBindings.findChildViewById(rootView, id);
      if (puttingContainer == null) {
        break missingId;
      }

      id = R.id.qedContainer;
      TextView qedContainer = ViewBindings.findChildViewById(rootView, id);
      if (qedContainer == null) {
        break missingId;
      }

      id = R.id.rentContainer;
      TextView rentContainer = ViewBindings.findChildViewById(rootView, id);
      if (rentContainer == null) {
        break missingId;
      }

      // resetButton sits between rentContainer and sandContainer in this sequence, so if both it
      // and sandContainer are missing, the error names resetButton.
      id = R.id.resetButton;
      TextView resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.sandContainer;
      TextView sandContainer = ViewBindings.findChildViewById(rootView, id);
      if (sandContainer == null) {
        break missingId;
      }

      id = R.id.shoesContainer;
      TextView shoesContainer = ViewBindings.findChildViewById(rootView, id);
      if (shoesContainer == null) {
        break missingId;
      }

      id = R.id.trackManContainer;
      TextView trackManContainer = ViewBindings.findChildViewById(rootView, id);
      if (trackManContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ScrollView.
      return new MapDrivingRangeFilterBottomSheetBinding((ScrollView) rootView, applyButton,
          clothesContainer, etcContainer, gcQuadContainer, gdrContainer, gdrPlusContainer,
          kakaoContainer, leftHandContainer, lockerRoomContainer, machineAllContainer,
          parkingLotContainer, puttingContainer, qedContainer, rentContainer, resetButton,
          sandContainer, shoesContainer, trackManContainer);
    }
    // Example: with only qedContainer absent, twelve lookups pass and id is R.id.qedContainer at
    // the break, so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    // Failures surface as an unchecked NullPointerException, so callers need no try block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
