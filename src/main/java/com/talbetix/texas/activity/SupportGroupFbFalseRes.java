package com.talbetix.texas.activity;

/**
 * The support group's page when the service marks it as a Facebook page: shown the same way.
 */
public class SupportGroupFbFalseRes extends SupportGroupFbTrueRes {
}
