package com.bellevan.app.models;

/**
 * The answer to uploading a customer's attachments.
 */
public class UploadCustomerAttachmentResponse {
}
