package com.taltevo.rest.community;

import com.taltevo.rest.RestResponseBase;

public class ListBuildingsForAppRestResponse extends RestResponseBase {

}
