/* Placeholder: stands in for the site's own simple_combined.js. */
