/*
 * Shows a fixed list of common questions. A click on one of six items stores its number, 1 to 6,
 * in DataLink.showQuestionType and then starts QuestionDetailActivity. QuestionDetailFragment
 * copies that static field when it is constructed, so the number must be stored before the
 * activity starts.
 */
package com.fenlato.klidphoto.fragment;

import android.view.View;

import butterknife.OnClick;

import com.fenlato.klidphoto.R;
import com.fenlato.klidphoto.activity.QuestionDetailActivity;
import com.fenlato.klidphoto.base.BaseFragment;
import com.fenlato.klidphoto.core.DataLink;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.app.ActivityUtils;

@Page(anim = CoreAnim.none)
public class QuestionFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        titleBar.getCenterText().setText("常见问题");
        titleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        return titleBar;
    }

    /**
     * Only these six ids are bound, so this screen never sets type 7.
     */
    @OnClick({R.id.question1, R.id.question2, R.id.question3, R.id.question4, R.id.question5, R.id.question6})
    @SingleClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.question1:
                // Set before startActivity so the detail screen's fragment sees the new value when
                // it is constructed.
                DataLink.showQuestionType = 1;
                ActivityUtils.startActivity(QuestionDetailActivity.class);
                break;
            case R.id.question2:
                DataLink.showQuestionType = 2;
                ActivityUtils.startActivity(QuestionDetailActivity.class);
                break;
            case R.id.question3:
                DataLink.showQuestionType = 3;
                ActivityUtils.startActivity(QuestionDetailActivity.class);
                break;
            case R.id.question4:
                DataLink.showQuestionType = 4;
                ActivityUtils.startActivity(QuestionDetailActivity.class);
                break;
            case R.id.question5:
                DataLink.showQuestionType = 5;
                ActivityUtils.startActivity(QuestionDetailActivity.class);
                break;
            case R.id.question6:
                DataLink.showQuestionType = 6;
                ActivityUtils.startActivity(QuestionDetailActivity.class);
                break;
        }
    }
}
