package com.dalrera.jyt.net;

/**
 * The same request as ApiRequest, under the name some screens call it by.
 */
public class ApiClient extends ApiRequest {
}
