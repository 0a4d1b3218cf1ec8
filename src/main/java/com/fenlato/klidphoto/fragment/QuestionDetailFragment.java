/*
 * Shows one of seven question-detail sections, chosen by DataLink.showQuestionType, and puts the
 * matching question string in the title bar. The type is copied into a field when the fragment
 * object is constructed, so it must be set before then. initViews and initTitle both read that
 * copy.
 */
package com.fenlato.klidphoto.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenlato.klidphoto.R;
import com.fenlato.klidphoto.base.BaseFragment;
import com.fenlato.klidphoto.core.DataLink;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;

@Page(anim = CoreAnim.none)
public class QuestionDetailFragment extends BaseFragment {

    @BindView(R.id.questionDetail1)
    LinearLayout questionDetail1;
    @BindView(R.id.questionDetail2)
    LinearLayout questionDetail2;
    @BindView(R.id.questionDetail3)
    LinearLayout questionDetail3;
    @BindView(R.id.questionDetail4)
    LinearLayout questionDetail4;
    @BindView(R.id.questionDetail5)
    LinearLayout questionDetail5;
    @BindView(R.id.questionDetail6)
    LinearLayout questionDetail6;
    @BindView(R.id.questionDetail7)
    LinearLayout questionDetail7;

    /**
     * Read once at construction. Later changes to DataLink.showQuestionType do not reach an
     * existing fragment.
     */
    int type = DataLink.showQuestionType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question_detail;
    }

    @Override
    protected void initViews() {
        // For types 1 to 7 exactly one section is visible. Any other value, such as 0, hides all
        // seven.
        questionDetail1.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        questionDetail2.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        questionDetail3.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
        questionDetail4.setVisibility(type == 4 ? View.VISIBLE : View.GONE);
        questionDetail5.setVisibility(type == 5 ? View.VISIBLE : View.GONE);
        questionDetail6.setVisibility(type == 6 ? View.VISIBLE : View.GONE);
        questionDetail7.setVisibility(type == 7 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected TitleBar initTitle() {
        // Reuses the base class's title bar and only changes its text and background colour.
        TitleBar titleBar = super.initTitle();
        titleBar.getCenterText().setText(getQuestionTitle());
        titleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        return titleBar;
    }

    private String getQuestionTitle() {
        if (1 == type) {
            return getResources().getString(R.string.question1);
        } else if (2 == type) {
            return getResources().getString(R.string.question2);
        } else if (3 == type) {
            return getResources().getString(R.string.question3);
        } else if (4 == type) {
            return getResources().getString(R.string.question4);
        } else if (5 == type) {
            return getResources().getString(R.string.question5);
        } else if (6 == type) {
            return getResources().getString(R.string.question6);
        } else if (7 == type) {
            return getResources().getString(R.string.question7);
        }
        // Fallback title for a type outside 1 to 7, matching the case where every section is
        // hidden.
        return "常见问题 ?";
    }

    @OnClick({
    })
    @SingleClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }
}
