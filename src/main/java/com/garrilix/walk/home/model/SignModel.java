package com.garrilix.walk.home.model;

import unnamed.HomePresenter;
import unnamed.LifecycleModel;

/** The sign-in's part of the home page; the claim itself goes through TxSignInHelper. */
public class SignModel extends LifecycleModel {

    /**
     * Holds nothing; the presenter is not kept.
     */
    public SignModel(HomePresenter presenter) {
    }
}
