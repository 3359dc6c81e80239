package com.talbetix.texas.activity;

/**
 * Shows one vitamin or supplement sent by VitaminsListActivity under "title1", "content1" and
 * "image", the same extras and screen as WeightLossSurgeryDteails.
 */
public class VitaminsDetailActivity extends WeightLossSurgeryDteails {
}
