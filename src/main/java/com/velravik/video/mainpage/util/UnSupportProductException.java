package com.velravik.video.mainpage.util;

/**
 * A product type that has no device list page.
 */
public class UnSupportProductException extends RuntimeException {
}
