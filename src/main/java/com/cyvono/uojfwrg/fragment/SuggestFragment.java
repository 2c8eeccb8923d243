/*
 * Shows an analysis text and a suggestion text chosen from the "score" argument, in three bands:
 * 90 and above, 70 to 89, and below 70.
 */
package com.cyvono.uojfwrg.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvono.uojfwrg.R;

public class SuggestFragment extends BaseFragment {

    private TextView analyzeText, suggestionText;
    private int score;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_suggest, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before showScoreAdvice writes text into them.
        bindViews();
        showScoreAdvice();
        initExtras();
    }
    private void showScoreAdvice(){
        // The fragment needs an arguments bundle. A missing "score" key reads as 0 and falls into
        // the lowest band.
        score = this.getArguments().getInt("score");
        // Example: 95 takes the first branch, 85 the second and 69 the third; every int falls into
        // exactly one branch.
        if (score >= 90){
            analyzeText.setText("经期规律，饮食作息习惯良好，给你点个赞！");
            suggestionText.setText("无");
        }else if (score >= 70 && score < 90){
            analyzeText.setText("经期不规律，饮食作息习惯一般，保持良好习惯的你最美丽！");
            suggestionText.setText("健康规律的饮食是你的最大帮手，不熬夜，睡前不吃高热量食物。");
        }else if (score < 70){
            analyzeText.setText("经期严重不规律，没有固定的饮食作息时间，我们很为你的健康担忧！");
            suggestionText.setText("早睡早起，按时吃饭，少食多餐；忌辛冷食物，多吃瓜果蔬菜，蛋肉鱼类；少吃油炸膨化腌制食物，保持适量运动。");
        }
    }
    private void initExtras() {}
    private void bindViews() {
       analyzeText = (TextView) findView(R.id.tvAnalyze);
       suggestionText = (TextView) findView(R.id.tvSuggestion);
    }
}
