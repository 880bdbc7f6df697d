package com.brarovia.csdvideo.controller.activity;

/**
 * 找回密码:与 SettingPwdActivity 是同一件事(短信验证码重设密码,成功后去登录),界面与逻辑沿用它
 */
public class FindPasswordActivity extends SettingPwdActivity {
}
