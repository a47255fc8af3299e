package com.zalrezo.pay.model.response;

/**
 * A game the platform recommends.
 */
public class NewGameInfo {
}
