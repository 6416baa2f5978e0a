package com.taltevo.rest.organization.pm;

public class GetRequestInfoCommand {

}
